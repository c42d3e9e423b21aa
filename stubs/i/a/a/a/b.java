// Stand-in for AcknowledgePurchaseResponseListener (Play Billing).
package i.a.a.a;

public interface b {
    void a(g_2 billingResult);
}
