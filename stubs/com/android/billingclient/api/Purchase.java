// Stand-in for Purchase (Play Billing): a purchase read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** Purchase state: 2 pending (JSON state 4), else 1 purchased. */
    public int a() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public String b() {
        return c.optString("productId");
    }

    /** Stand-in for Purchase.PurchasesResult: the purchases found, null when not connected. */
    public static final class a {
        public final List<Purchase> a;

        public a(List<Purchase> purchases) {
            a = purchases;
        }
    }
}
