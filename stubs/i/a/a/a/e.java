// Stand-in for BillingClientStateListener (Play Billing).
package i.a.a.a;

public interface e {
    void a(g_2 billingResult);

    void b();
}
