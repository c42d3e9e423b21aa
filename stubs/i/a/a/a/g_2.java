// Stand-in for BillingResult (Play Billing): a response code and its debug message.
package i.a.a.a;

public final class g_2 {
    public int a;
    public String b;
}
