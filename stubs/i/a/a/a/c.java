// Stand-in for BillingClient (Play Billing): the calls the app makes through the base type.
package i.a.a.a;

import com.android.billingclient.api.Purchase;

public abstract class c {
    public abstract boolean a();

    public abstract Purchase.a b(String skuType);
}
