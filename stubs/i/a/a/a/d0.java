// Stand-in for the buy-intent call with extra params (Play Billing): refused like every purchase.
package i.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class d0 implements Callable<Bundle> {
    private final SkuDetails sku;

    public d0(d_2 client, int apiVersion, SkuDetails sku, String skuType, f params, Bundle extras) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return j_2.a(sku);
    }
}
