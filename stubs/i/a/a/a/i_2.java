// Stand-in for SkuDetailsResponseListener (Play Billing).
package i.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
