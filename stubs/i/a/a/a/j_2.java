// Stand-in for the buy-intent call (Play Billing): the stand-in store refuses every purchase.
package i.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class j_2 implements Callable<Bundle> {
    private final SkuDetails sku;

    public j_2(d_2 client, SkuDetails sku, String skuType) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return a(sku);
    }

    /** The refusal: billing unavailable, with no buy intent. */
    static Bundle a(SkuDetails sku) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", r.c.a);
        bundle.putString("DEBUG_MESSAGE", r.c.b + sku.a());
        return bundle;
    }
}
