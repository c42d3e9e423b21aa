// Stand-in for the buy-intent call replacing an old SKU (Play Billing): refused like every purchase.
package i.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class e0 implements Callable<Bundle> {
    private final SkuDetails sku;

    public e0(d_2 client, f params, SkuDetails sku) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return j_2.a(sku);
    }
}
