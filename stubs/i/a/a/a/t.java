// Stand-in for one SKU of a SkuDetails query (Play Billing).
package i.a.a.a;

public final class t {
    public final String a;

    public t(String sku) {
        a = sku;
    }
}
