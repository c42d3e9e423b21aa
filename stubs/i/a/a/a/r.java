// Stand-in for the BillingResult constants (Play Billing) that the stand-in store answers with.
package i.a.a.a;

public final class r {
    public static final g_2 b = a(-2, "Client does not support acknowledging purchases.");
    public static final g_2 c = a(3, "Billing unavailable: the stand-in store does not sell ");
    public static final g_2 f = a(5, "SKU type can't be empty.");
    public static final g_2 g = a(-2, "Client does not support extra params.");
    public static final g_2 h = a(-2, "Client does not support this feature.");
    public static final g_2 i = a(5, "Invalid purchase token.");
    public static final g_2 j = a(8, "Item not owned: the stand-in store holds no purchases.");
    public static final g_2 k = a(0, "");
    public static final g_2 l = a(-1, "Service disconnected.");
    public static final g_2 m = a(-3, "Timeout communicating with service.");
    public static final g_2 n = a(-2, "Client does not support subscriptions.");
    public static final g_2 o = a(-2, "Client does not support subscriptions update.");
    public static final g_2 p = a(-2, "Client does not support multi-item purchases.");

    private static g_2 a(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
