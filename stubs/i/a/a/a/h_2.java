// Stand-in for PurchasesUpdatedListener (Play Billing).
package i.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void i(g_2 billingResult, List<? extends Purchase> purchases);
}
