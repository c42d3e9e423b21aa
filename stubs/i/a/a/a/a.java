// Stand-in for AcknowledgePurchaseParams (Play Billing): the purchase token.
package i.a.a.a;

public final class a {
    public String a;
}
