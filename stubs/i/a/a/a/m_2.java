// Stand-in for the SkuDetails query call (Play Billing): answers one entry per requested SKU.
package i.a.a.a;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Answers OK with details holding only productId and type, where Play Billing asks the store for
 * each SKU.
 */
public final class m_2 implements Callable<Void> {
    private final String skuType;
    private final List<t> skus;
    private final i_2 listener;

    public m_2(d_2 client, String skuType, List<t> skus, i_2 listener) {
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = new ArrayList<>();
        for (t sku : skus) {
            details.add(new SkuDetails(new JSONObject().put("productId", sku.a).put("type", skuType).toString()));
        }
        listener.a(r.k, details);
        return null;
    }
}
