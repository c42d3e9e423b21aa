// Stand-in for the string concatenation helper used by the Play Billing code.
package i.a.b.a;

public final class a {
    public static String c(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
