/*
 * Runs the main menu screen and shows or hides its menu buttons according to a subscription flag
 * kept in private shared preferences. onCreate sends a signed-out user to Awal and builds a
 * billing client. When that client's connection result is 0, onCreate reads the stored "subs"
 * purchases and passes them to handlePurchases, which checks each signature, acknowledges when
 * needed and writes the flag through setSubscribed. onCreate reads hasSubscription only once to
 * pick the visible views, so a switch of the flag to true is followed by recreate() to rebuild the
 * screen. The subscribe button runs launchSubscriptionFlow, and the h_2 method i() routes results
 * of 0 with a list, or 7 after a fresh query, into handlePurchases. The billingClient field is
 * shared by all of these steps, is torn down in onDestroy, and can be replaced when pilihMain
 * reconnects.
 */
package caldelix.android.recall;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import app.nutrition.BillingStateListener;

import app.nutrition.SignatureVerifier;

import androidx.appcompat.app.AppCompatActivity;

import i.a.a.a.a0;
import i.a.a.a.c;
import i.a.a.a.d0;
import i.a.a.a.e;
import i.a.a.a.e0;
import i.a.a.a.f;
import i.a.a.a.g_2;
import i.a.a.a.h_2;
import i.a.a.a.m_2;
import i.a.a.a.q;
import i.a.a.a.r;
import i.a.a.a.t;
import i.a.a.a.w;
import i.a.a.a.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import caldelix.android.recall.tab.ContainerRiwayat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements h_2 through the i(g_2, List) method further down. The activity passes itself twice to
 * each d_2 client it builds, once in onCreate and again when pilihMain reconnects.
 */
public final class MainActivity extends AppCompatActivity implements h_2
{
    /**
     * Fixed at 0 by the static block below. The result checks in this class compare the a field of
     * g_2 against the literal 0 rather than against this constant.
     */
    public static final int RESPONSE_OK;

    static {
        RESPONSE_OK = 0;
    }

    /**
     * Null until onCreate assigns the first client. Every method that uses it checks for null
     * first, except pilihMain, which calls checkNotNull on it. pilihMain swaps in a new client
     * when the current one's a() check fails.
     */
    public c	billingClient;

    /**
     * Raw map from a view id to the View found for it, filled lazily by findCachedView. It is only
     * used for the views that handlePurchases hides or shows.
     */
    public HashMap viewCache;

    /**
     * Callback handed to the acknowledge call in handlePurchases. Only a result whose a field is 0
     * turns the flag on and rebuilds the screen; any other result is dropped without a message.
     */
    public i.a.a.a.b purchaseListener = new i.a.a.a.b()
    {
        @Override
        public final void a(g_2 billingResult)
        {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            // A result other than 0 leaves both the stored flag and the current layout unchanged.
            if (billingResult.a == 0)
            {
                MainActivity activity = MainActivity.this;
                int responseOk = MainActivity.RESPONSE_OK;
                // setSubscribed writes with commit(), so the value is on disk before recreate()
                // runs. That lets the new onCreate read true from hasSubscription and show the
                // menu buttons.
                activity.setSubscribed(true);
                MainActivity.this.recreate();
            }
        }
    };

    /**
     * Reads the subscription flag from the private preference file that setSubscribed writes. A
     * missing key counts as not subscribed.
     */
    public final boolean hasSubscription()
    {
        SharedPreferences sharedPreferences = getApplicationContext()
                .getSharedPreferences("caldelix.android.recall.PREF", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "applicationContext.getSh\u2026Preferences(PREF_FILE, 0)");
        // The default of false covers a fresh install, where no purchase has ever been handled.
        return sharedPreferences.getBoolean("caldelix.android.recall.SUB_KEY", false);
    }

    /**
     * Walks the given purchases and acts only on those whose b() equals the subscription id. State
     * 1 is verified, then acknowledged or recorded. State 2 shows a pending message. State 0
     * clears the flag and switches the screen to the subscribe views. Purchases for any other id
     * are skipped, and so are states outside 0, 1 and 2.
     */
    public final void handlePurchases(List<? extends Purchase> purchases) {
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        for (Purchase purchase : purchases) {
            // Both the id and the state value 1 must match before the signature check runs.
            // Otherwise control falls through to the pending and state-0 tests below.
            if (Intrinsics.areEqual("caldelix.android.recall.subscription", purchase.b()) && purchase.a() == 1) {
                String originalJson = purchase.a;
                Intrinsics.checkNotNullExpressionValue(originalJson, "purchase.originalJson");
                String signature = purchase.b;
                Intrinsics.checkNotNullExpressionValue(signature, "purchase.signature");
                boolean valid = false;
                try {
                    // The signature over the purchase's raw JSON is checked against the embedded
                    // public key. If SignatureVerifier throws IOException, valid stays false and
                    // the purchase is treated like a bad signature.
                    valid = SignatureVerifier.verifySignature("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApO3dD64mdwWd3UiyKlolXX69ZphVOGR1bN8FsmKITmojqScon3ticLXEAEN9iFSPsMBZe/Vxvo/dPWme3hA6A4E0sjLDQWUVtHaaGJqd8sYfXgPG8ZABIIegF1bXMBPP0YhD6DxQJF2migF0s2TPVXasNuvHjYMcQ+6RzTHyXyFaPPARzSZEP5qooed1tWS5oqO0B6mSJLRl3cyUmYfcfoddX9dFTLNbZ9lC62JMWuPrIsypg3AlmEl37sp7ohjGgyHwwEFStaLDZsTsdm7gmvad1fDJivIkYy1u5Il+tiP0VcMgfMTjTGDfqmtkK73Kb9P+x1bgGQa+Hq1G4d+RpwIDAQAB",
                            originalJson, signature);
                } catch (IOException ex) {
                    // a key that cannot be read leaves the purchase unverified
                }
                // A failed check shows a toast and returns from the whole method. Any purchases
                // later in the list are then not looked at.
                if (!valid) {
                    Toast.makeText(getApplicationContext(), "Error : invalid Purchase", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The default of true means a purchase JSON without an "acknowledged" key counts
                // as already acknowledged. Only an explicit false leads to the acknowledge
                // request.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject purchaseData = purchase.c;
                    // Prefers "token" and falls back to "purchaseToken". For example,
                    // {"purchaseToken":"x"} with no "token" key yields "x". If neither key exists
                    // the result is the empty string, which the isEmpty check below catches.
                    String purchaseToken = purchaseData.optString("token", purchaseData.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    i.a.a.a.a acknowledgeParams = new i.a.a.a.a();
                    acknowledgeParams.a = purchaseToken;
                    Intrinsics.checkNotNullExpressionValue(acknowledgeParams, "AcknowledgePurchaseParam\u2026                 .build()");
                    // Without a client the acknowledge step is skipped, and the flag stays as it
                    // was for this purchase.
                    c client = billingClient;
                    if (client != null) {
                        // acknowledge the purchase
                        i.a.a.a.b listener = purchaseListener;
                        i.a.a.a.d_2 clientImpl = (i.a.a.a.d_2) client;
                        g_2 result;
                        // The checks run in order: first the client's a(), then an empty token,
                        // then the m field. Each failure gives a preset r result, which is passed
                        // straight to purchaseListener after the if chain.
                        if (!clientImpl.a()) {
                            result = r.l;
                        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            i.e.a.b.g.k.a.b("BillingClient", "Please provide a valid purchase token.");
                            result = r.i;
                        } else if (!clientImpl.m) {
                            result = r.b;
                        } else {
                            // The acknowledge work is handed to f with a 30000 ms limit. When f
                            // returns a Future, the loop moves on and purchaseListener is called
                            // later. Only when f returns null is d() used as an immediate result.
                            if ((Future) clientImpl.f(new z(clientImpl, acknowledgeParams, listener), 30000L,
                                    new a0(listener)) != null) {
                                continue;
                            }
                            result = clientImpl.d();
                        }
                        listener.a(result);
                    }
                    // In the acknowledge path the flag is not set here. It is set by
                    // purchaseListener once the acknowledge result comes back as 0.
                    continue;
                }
                // The guard stops a rebuild loop. After recreate(), onCreate reconnects and calls
                // handlePurchases again, but the flag is already true, so no second recreate() or
                // toast happens.
                if (!hasSubscription()) {
                    setSubscribed(true);
                    Toast.makeText(getApplicationContext(), "Item Purchased", Toast.LENGTH_SHORT).show();
                    recreate();
                }
                continue;
            }
            Context context;
            String message;
            // State value 2 for the subscription id only leads to the toast text below. The flag
            // and the layout are not touched.
            if (Intrinsics.areEqual("caldelix.android.recall.subscription", purchase.b()) && purchase.a() == 2) {
                context = getApplicationContext();
                message = "Purchase is Pending. Please complete Transaction";
            } else {
                // Anything that is neither the subscription id nor state 0 is skipped with no
                // toast.
                if (!Intrinsics.areEqual("caldelix.android.recall.subscription", purchase.b()) || purchase.a() != 0) {
                    continue;
                }
                // State 0 clears the flag and hides the menu views right away, without recreate().
                // The same Activity instance keeps running with the subscribe views showing.
                setSubscribed(false);
                Resources resources = getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                float density = resources.getDisplayMetrics().density;
                // Converts 300 dp to pixels, rounding half up by adding 0.5 and truncating. At
                // density 1.5 this is 450.5, giving 450 px. At density 2.0 it is 600.5, giving 600
                // px. The -2 height is WRAP_CONTENT.
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (300 * density + 0.5F), -2);
                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(-2, -2);
                // Gravity 17 is Gravity.CENTER. The 8 dp bottom margin becomes 12 px at density
                // 1.5, since 12.5 truncates to 12.
                btnParams.gravity = 17;
                btnParams.bottomMargin = (int) (8 * density + 0.5F);
                txtParams.gravity = 17;
                // A 0 by 0 size hides a view while keeping it in the layout, so showing it again
                // only needs new layout params.
                LinearLayout.LayoutParams hiddenParams = new LinearLayout.LayoutParams(0, 0);
                // findCachedView returns null if the id is missing from the current content view,
                // and the Kotlin check on the next line would then throw.
                ImageView imgMenuUtama = (ImageView) findCachedView(R.id.imgMenuUtama);
                Intrinsics.checkNotNullExpressionValue(imgMenuUtama, "imgMenuUtama");
                imgMenuUtama.setLayoutParams(hiddenParams);
                Button btnDataPasien = (Button) findCachedView(R.id.btnDataPasien);
                Intrinsics.checkNotNullExpressionValue(btnDataPasien, "btnDataPasien");
                btnDataPasien.setLayoutParams(hiddenParams);
                Button btnRecall = (Button) findCachedView(R.id.btnRecall);
                Intrinsics.checkNotNullExpressionValue(btnRecall, "btnRecall");
                btnRecall.setLayoutParams(hiddenParams);
                Button btnRiwayat = (Button) findCachedView(R.id.btnRiwayat);
                Intrinsics.checkNotNullExpressionValue(btnRiwayat, "btnRiwayat");
                btnRiwayat.setLayoutParams(hiddenParams);
                Button btnSub = (Button) findCachedView(R.id.btnSub);
                Intrinsics.checkNotNullExpressionValue(btnSub, "btnSub");
                btnSub.setLayoutParams(btnParams);
                TextView txtSub = (TextView) findCachedView(R.id.txtSub);
                Intrinsics.checkNotNullExpressionValue(txtSub, "txtSub");
                txtSub.setLayoutParams(txtParams);
                TextView txtKetSub = (TextView) findCachedView(R.id.txtKetSub);
                Intrinsics.checkNotNullExpressionValue(txtKetSub, "txtKetSub");
                txtKetSub.setLayoutParams(txtParams);
                context = getApplicationContext();
                message = "Purchase Status Unknown";
            }
            // One toast call serves both the pending message and the unknown-status message, using
            // the context and text picked above.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a subscription purchase in three steps: check the client's support result, query the
     * details for the single subscription id, then build a buy intent and open
     * ProxyBillingActivity with it. The query result arrives in skuDetailsListener, which does the
     * launching, so every later step runs inside that callback.
     */
    public final void launchSubscriptionFlow() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("caldelix.android.recall.subscription");
        // A copy of the one-element list; it feeds the per-SKU loop in the query step.
        List<String> skus = new ArrayList<>(skuList);

        c client = billingClient;
        g_2 supportResult;
        // With no client, supportResult stays null, and that leads to the "not supported" toast at
        // the end. With a client, the result depends first on a() and then on the h field.
        if (client != null) {
            // check whether subscriptions are supported
            i.a.a.a.d_2 clientImpl = (i.a.a.a.d_2) client;
            if (!clientImpl.a()) {
                supportResult = r.l;
            } else if (clientImpl.h) {
                supportResult = r.k;
            } else {
                supportResult = r.h;
            }
        } else {
            supportResult = null;
        }

        // Only a support result whose a field is 0 moves on to the query. Anything else, including
        // null, ends in the "Please Update Play Store" toast.
        if (supportResult != null && supportResult.a == 0) {
            c currentClient = billingClient;
            if (currentClient != null) {
                // Called with the query result. A result of 0 with a non-empty list launches the
                // purchase. A result of 0 with an empty or null list shows "Item not Found". Any
                // other result shows "Error " followed by the b text.
                i.a.a.a.i_2 skuDetailsListener = new i.a.a.a.i_2() {
                    @Override
                    public final void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
                        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                        Toast toast;
                        if (billingResult.a == 0) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                // Only the first returned SkuDetails is used, even if the query
                                // returns more.
                                SkuDetails skuDetails = skuDetailsList.get(0);
                                ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                                selectedSkus.add(skuDetails);
                                if (selectedSkus.isEmpty()) {
                                    throw new IllegalArgumentException("SkuDetails must be provided.");
                                }
                                int selectedCount = selectedSkus.size();
                                for (int index = 0; index < selectedCount; index++) {
                                    if ((SkuDetails) selectedSkus.get(index) == null) {
                                        throw new IllegalArgumentException("SKU cannot be null.");
                                    }
                                }
                                if (selectedSkus.size() > 1) {
                                    SkuDetails firstSku = selectedSkus.get(0);
                                    String firstType = firstSku.b();
                                    int typeCount = selectedSkus.size();
                                    for (int index = 0; index < typeCount; index++) {
                                        SkuDetails otherSku = selectedSkus.get(index);
                                        if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                                && !firstType.equals(otherSku.b())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }
                                    String firstPackage = firstSku.c();
                                    int packageCount = selectedSkus.size();
                                    for (int index = 0; index < packageCount; index++) {
                                        SkuDetails otherSku = selectedSkus.get(index);
                                        if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                                && !firstPackage.equals(otherSku.c())) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }
                                // Builds the flow parameters by hand. The account, profile, old
                                // SKU and old token fields are null, the proration mode is 0 and
                                // the h flag is false. The only non-default fields are a and the
                                // SKU list.
                                f flowParams = new f();
                                // The a field is true whenever the chosen SKU's c() is non-empty.
                                // A true a then requires the client's k field to be true, or
                                // launching fails with r.g below.
                                flowParams.a = !selectedSkus.get(0).c().isEmpty();
                                flowParams.b = null;
                                flowParams.e = null;
                                flowParams.c = null;
                                flowParams.d = null;
                                flowParams.f = 0;
                                flowParams.g = selectedSkus;
                                flowParams.h = false;
                                Intrinsics.checkNotNullExpressionValue(flowParams, "BillingFlowParams.newBui\u2026                 .build()");
                                MainActivity activity = MainActivity.this;
                                c activityClient = activity.billingClient;
                                if (activityClient != null) {
                                    // launch the billing flow
                                    i.a.a.a.d_2 clientImpl = (i.a.a.a.d_2) activityClient;
                                    g_2 result;
                                    // Each failed check below produces one r result. That result
                                    // is delivered once, by the call after the if chain.
                                    if (!clientImpl.a()) {
                                        result = r.l;
                                    } else {
                                        ArrayList flowSkus = new ArrayList<>();
                                        flowSkus.addAll(flowParams.g);
                                        SkuDetails firstSku = (SkuDetails) flowSkus.get(0);
                                        String skuType = firstSku.b();
                                        // Subscription-type SKUs need the client's h field to be
                                        // true; otherwise the flow stops with r.n.
                                        if (skuType.equals("subs") && !clientImpl.h) {
                                            i.e.a.b.g.k.a.b("BillingClient",
                                                    "Current client doesn't support subscriptions.");
                                            result = r.n;
                                        } else {
                                            String oldSku = flowParams.c;
                                            // Setting an old SKU also requires the client's i_4
                                            // field; otherwise the flow stops with r.o.
                                            if (oldSku != null && !clientImpl.i_4) {
                                                i.e.a.b.g.k.a.b("BillingClient",
                                                        "Current client doesn't support subscriptions update.");
                                                result = r.o;
                                            } else if ((flowParams.h || flowParams.b != null || flowParams.e != null
                                                    || flowParams.f != 0 || flowParams.a) && !clientImpl.k) {
                                                i.e.a.b.g.k.a.b("BillingClient",
                                                        "Current client doesn't support extra params for buy intent.");
                                                // Reached when any extra parameter is set, meaning
                                                // h, b, e, a non-zero f or a true a, while the
                                                // client's k field is false.
                                                result = r.g;
                                            } else {
                                                // A list of one SKU always passes this test. Longer
                                                // lists pass only when the client's r_2 field is
                                                // true; otherwise the r.p path after this block
                                                // runs.
                                                if (flowSkus.size() <= 1 || clientImpl.r_2) {
                                                    String skuNames = "";
                                                    // Joins the SKUs' string forms with ", " between
                                                    // them and none after the last. Two SKUs A and B
                                                    // become "A, B", and a single SKU gives just its own
                                                    // text.
                                                    for (int index = 0; index < flowSkus.size(); index++) {
                                                        String prefix = String.valueOf(skuNames);
                                                        String skuText = String.valueOf(flowSkus.get(index));
                                                        int prefixLength = prefix.length();
                                                        int skuTextLength = skuText.length();
                                                        skuNames = i.a.b.a.a.c(new StringBuilder(prefixLength + skuTextLength),
                                                                prefix, skuText);
                                                        if (index < flowSkus.size() - 1) {
                                                            skuNames = String.valueOf(skuNames).concat(", ");
                                                        }
                                                    }
                                                    int namesLength = String.valueOf(skuNames).length();
                                                    int typeLength = skuType.length();
                                                    // The builder capacity of 41 is the length of
                                                    // "Constructing buy intent for " (28) plus ", item
                                                    // type: " (13). Adding the name and type lengths
                                                    // makes room for the whole message.
                                                    i.e.a.b.g.k.a.a("BillingClient",
                                                            new StringBuilder(namesLength + 41 + typeLength)
                                                            .append("Constructing buy intent for ").append(skuNames)
                                                            .append(", item type: ").append(skuType).toString());
                                                    g_2 errorResult;
                                                    Callable buyIntentCall;
                                                    // With k true, the request is described by a Bundle
                                                    // and sent through d0. Without it, e0 or j_2 is
                                                    // used, depending on whether an old SKU is set.
                                                    if (clientImpl.k) {
                                                        boolean pendingSupported = clientImpl.m;
                                                        boolean pendingEnabled = clientImpl.s;
                                                        String libraryVersion = clientImpl.b;
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                        int prorationMode = flowParams.f;
                                                        // The proration mode is written only when it is
                                                        // non-zero, so the default of 0 leaves the key out
                                                        // of the bundle.
                                                        if (prorationMode != 0) {
                                                            bundle.putInt("prorationMode", prorationMode);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                                            bundle.putString("accountId", flowParams.b);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.e)) {
                                                            bundle.putString("obfuscatedProfileId", flowParams.e);
                                                        }
                                                        if (flowParams.h) {
                                                            bundle.putBoolean("vr", true);
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                                            bundle.putStringArrayList("skusToReplace",
                                                                    new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                                                        }
                                                        if (!TextUtils.isEmpty(flowParams.d)) {
                                                            bundle.putString("oldSkuPurchaseToken", flowParams.d);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("oldSkuPurchaseId", null);
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("paymentsPurchaseParams", null);
                                                        }
                                                        // The pending-purchases key is added only when both
                                                        // the client's m and s fields are true.
                                                        if (pendingSupported && pendingEnabled) {
                                                            bundle.putBoolean("enablePendingPurchases", true);
                                                        }
                                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        ArrayList<String> offerIds = new ArrayList<>();
                                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                                        int flowSkuCount = flowSkus.size();
                                                        boolean hasOfferIdToken = false;
                                                        boolean hasOfferId = false;
                                                        boolean hasOfferType = false;
                                                        // Builds four lists with one entry per SKU, in SKU
                                                        // order, so positions line up across the offer
                                                        // lists. The token list only gets non-empty values.
                                                        // Each has-flag ORs in every SKU, so one non-empty
                                                        // value is enough to send the whole list.
                                                        for (int index = 0; index < flowSkuCount; index++) {
                                                            SkuDetails flowSku = (SkuDetails) flowSkus.get(index);
                                                            if (!flowSku.b.optString("skuDetailsToken").isEmpty()) {
                                                                detailsTokens.add(flowSku.b.optString("skuDetailsToken"));
                                                            }
                                                            String originalJson = flowSku.a;
                                                            String offerIdToken = "";
                                                            // The offer id token is read from the raw JSON
                                                            // string. Malformed JSON leaves it as "", which
                                                            // counts as absent for the hasOfferIdToken flag.
                                                            try {
                                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                            } catch (JSONException ex) {
                                                                // no offer id token in the sku details
                                                            }
                                                            String offerId = flowSku.b.optString("offer_id");
                                                            int offerType = flowSku.b.optInt("offer_type");
                                                            offerIdTokens.add(offerIdToken);
                                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                            offerIds.add(offerId);
                                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                                            offerTypes.add(Integer.valueOf(offerType));
                                                            hasOfferType |= offerType != 0;
                                                        }
                                                        // The details-token list is added only when at least
                                                        // one SKU had a non-empty token.
                                                        if (!detailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                        }
                                                        // An offer id token needs the client's p field.
                                                        // Without it, r.h is reported through the client's
                                                        // callback chain and launching stops.
                                                        if (hasOfferIdToken) {
                                                            if (!clientImpl.p) {
                                                                errorResult = r.h;
                                                                clientImpl.d.b.a_4.i(errorResult, null);
                                                                return;
                                                            }
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        }
                                                        if (hasOfferId) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                        }
                                                        if (hasOfferType) {
                                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                        }
                                                        boolean hasPackageName;
                                                        // hasPackageName records whether the package key was
                                                        // written. It takes part in choosing the version
                                                        // number below.
                                                        if (!TextUtils.isEmpty(firstSku.c())) {
                                                            bundle.putString("skuPackageName", firstSku.c());
                                                            hasPackageName = true;
                                                        } else {
                                                            hasPackageName = false;
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("accountName", null);
                                                        }
                                                        int totalSkus = flowSkus.size();
                                                        // The first SKU is the main item, and the rest go
                                                        // into parallel name and type lists starting at
                                                        // index 1. With three SKUs, both lists get entries
                                                        // for indices 1 and 2 and are sized for 2.
                                                        int skuIndex = 1;
                                                        if (totalSkus > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(flowSkus.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(flowSkus.size() - 1);
                                                            for (; skuIndex < flowSkus.size(); skuIndex++) {
                                                                additionalSkus.add(((SkuDetails) flowSkus.get(skuIndex)).a());
                                                                additionalSkuTypes.add(((SkuDetails) flowSkus.get(skuIndex)).b());
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                        // The proxy fields come from the Intent that started
                                                        // this activity. A package name the PackageManager
                                                        // cannot find is recorded as "package not found"
                                                        // instead of failing the launch.
                                                        if (!TextUtils.isEmpty(activity.getIntent()
                                                                .getStringExtra("PROXY_PACKAGE"))) {
                                                            String proxyPackage = activity.getIntent()
                                                                    .getStringExtra("PROXY_PACKAGE");
                                                            bundle.putString("proxyPackage", proxyPackage);
                                                            try {
                                                                bundle.putString("proxyPackageVersion",
                                                                        clientImpl.e.getPackageManager()
                                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                                            } catch (PackageManager.NameNotFoundException ex) {
                                                                bundle.putString("proxyPackageVersion",
                                                                        "package not found");
                                                            }
                                                        }
                                                        // Picks the first version that applies: 15 when q is
                                                        // set and a package name was written, else 9 when m
                                                        // is set, else 7 when the h flow flag is set, else
                                                        // 6. For example, q false and m true gives 9.
                                                        int apiVersion = clientImpl.q && hasPackageName ? 15
                                                                : clientImpl.m ? 9 : flowParams.h ? 7 : 6;
                                                        buyIntentCall = new d0(clientImpl, apiVersion, firstSku, skuType,
                                                                flowParams, bundle);
                                                    } else {
                                                        buyIntentCall = oldSku != null ? new e0(clientImpl, flowParams, firstSku)
                                                                : new i.a.a.a.j_2(clientImpl, firstSku, skuType);
                                                    }
                                                    // The call is given to f with a 5000 ms limit, and
                                                    // get() waits the same 5000 ms. A timeout or
                                                    // cancellation lands in the first catch below.
                                                    Future future = clientImpl.f(buyIntentCall, 5000L, null);
                                                    try {
                                                        Bundle buyIntentBundle = (Bundle) future.get(5000L,
                                                                TimeUnit.MILLISECONDS);
                                                        // The response code and debug message are read from
                                                        // the returned bundle. Any non-zero code is wrapped
                                                        // in a new g_2 and reported, and
                                                        // ProxyBillingActivity is not started.
                                                        int responseCode = i.e.a.b.g.k.a.d(buyIntentBundle, "BillingClient");
                                                        String debugMessage = i.e.a.b.g.k.a.e(buyIntentBundle, "BillingClient");
                                                        if (responseCode != 0) {
                                                            // Capacity 52 is the 41-character prefix plus 11,
                                                            // the most characters an int can print, as in
                                                            // -2147483648.
                                                            i.e.a.b.g.k.a.b("BillingClient",
                                                                    new StringBuilder(52)
                                                                    .append("Unable to buy item, Error response code: ")
                                                                    .append(responseCode).toString());
                                                            g_2 failure = new g_2();
                                                            failure.a = responseCode;
                                                            failure.b = debugMessage;
                                                            clientImpl.d.b.a_4.i(failure, null);
                                                            return;
                                                        }
                                                        // On success, the PendingIntent from the bundle is
                                                        // passed to ProxyBillingActivity, which this
                                                        // activity starts.
                                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                        intent.putExtra("BUY_INTENT",
                                                                (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                        activity.startActivity(intent);
                                                    } catch (TimeoutException | CancellationException ex) {
                                                        // Capacity 68 is the 50-character text before the
                                                        // SKU names plus the 18-character "; try to
                                                        // reconnect", with the names' length added on top.
                                                        int skuNamesLength = String.valueOf(skuNames).length();
                                                        i.e.a.b.g.k.a.b("BillingClient",
                                                                new StringBuilder(skuNamesLength + 68)
                                                                .append("Time out while launching billing flow: ; for sku: ")
                                                                .append(skuNames).append("; try to reconnect").toString());
                                                        errorResult = r.m;
                                                        clientImpl.d.b.a_4.i(errorResult, null);
                                                        return;
                                                    } catch (Exception ex) {
                                                        // Capacity 69 is one more than the timeout message
                                                        // because "Exception" is one character longer than
                                                        // "Time out". Any other failure is reported as r.l.
                                                        int skuNamesLength = String.valueOf(skuNames).length();
                                                        i.e.a.b.g.k.a.b("BillingClient",
                                                                new StringBuilder(skuNamesLength + 69)
                                                                .append("Exception while launching billing flow: ; for sku: ")
                                                                .append(skuNames).append("; try to reconnect").toString());
                                                        errorResult = r.l;
                                                        clientImpl.d.b.a_4.i(errorResult, null);
                                                        return;
                                                    }
                                                    g_2 okResult = r.k;
                                                    return;
                                                }
                                                i.e.a.b.g.k.a.b("BillingClient",
                                                        "Current client doesn't support multi-item purchases.");
                                                result = r.p;
                                            }
                                        }
                                    }
                                    // Every early failure in the if chain ends here and is
                                    // delivered through the client's callback chain with a null
                                    // purchase list.
                                    clientImpl.d.b.a_4.i(result, null);
                                }
                                return;
                            }
                            // Reached when the query succeeded but returned no SkuDetails.
                            toast = Toast.makeText(MainActivity.this.getApplicationContext(), "Item not Found", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(MainActivity.this.getApplicationContext(),
                                    "Error " + billingResult.b, Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                };
                // query the subscription's sku details
                i.a.a.a.d_2 clientImpl = (i.a.a.a.d_2) currentClient;
                g_2 queryResult;
                // Mirrors the launch checks: if the client's a() fails, r.l is passed straight to
                // skuDetailsListener with a null list, which shows the error toast.
                if (!clientImpl.a()) {
                    queryResult = r.l;
                } else if (TextUtils.isEmpty("subs")) {
                    i.e.a.b.g.k.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    queryResult = r.f;
                } else {
                    ArrayList skuParams = new ArrayList<>();
                    // Each id must be non-empty or an IllegalArgumentException is thrown before
                    // any query runs. Each id is wrapped in a t for the request.
                    for (String sku : skus) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new t(sku));
                    }
                    // The query is given to f with a 30000 ms limit. A returned Future means
                    // skuDetailsListener will be called later, so the method returns here.
                    if ((Future) clientImpl.f(new m_2(clientImpl, "subs", skuParams, skuDetailsListener), 30000L,
                            new w(skuDetailsListener)) != null) {
                        return;
                    }
                    queryResult = clientImpl.d();
                }
                // Reached only when no Future was returned or a check failed. The listener then
                // gets that result with a null list, which leads to a toast.
                skuDetailsListener.a(queryResult, null);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Sorry Subscription not Supported. Please Update Play Store",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * commit() writes synchronously, so the callers that call recreate() right after see the new
     * value in the rebuilt screen.
     */
    public final void setSubscribed(boolean value) {
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("caldelix.android.recall.PREF", MODE_PRIVATE).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "pref.edit()");
        editor.putBoolean("caldelix.android.recall.SUB_KEY", value).commit();
    }

    /**
     * The h_2 callback. A result of 0 with a non-null list goes straight to handlePurchases. A
     * result of 7 re-reads the "subs" purchases from the client and handles those. A result of 1
     * shows "Purchase Canceled", and anything else shows "Error " followed by the b text.
     */
    @Override
    public void i(g_2 billingResult, List<? extends Purchase> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Toast toast;
        // A result of 0 with a null list matches neither this branch nor the 7 branch, so it ends
        // in the generic error toast.
        if (billingResult.a == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.a == 7) {
            Purchase.a queryResult = null;

            if (billingClient != null) {
                queryResult = billingClient.b("subs");
            }

            // With no client, no query result or no list in it, the 7 case returns without a
            // message.
            if (queryResult == null) {
                return;
            } else if ((list = queryResult.a) == null) {
                return;
            }

            handlePurchases(list);
        } else {
            if (billingResult.a == 1) {
                toast = Toast.makeText(getApplicationContext(), "Purchase Canceled", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast = Toast.makeText(getApplicationContext(), "Error " + billingResult.b, Toast.LENGTH_SHORT);
                toast.show();
            }
        }

    }

    /**
     * Sets up the screen, sends a signed-out user to Awal, starts the billing connection, and then
     * sizes the views according to the stored flag. The connection callback can run
     * handlePurchases later, which may rebuild the screen or hide views once the real state is
     * known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Button btnDataPasien = (Button) findViewById(R.id.btnDataPasien);
        Button btnRecall = (Button) findViewById(R.id.btnRecall);
        Button btnRiwayat = (Button) findViewById(R.id.btnRiwayat);
        Button btnSub = (Button) findViewById(R.id.btnSub);
        ImageView imgMenuUtama = (ImageView) findViewById(R.id.imgMenuUtama);
        TextView txtSub = (TextView) findViewById(R.id.txtSub);
        TextView txtKetSub = (TextView) findViewById(R.id.txtKetSub);
        // The toolbar is installed before the action bar is read, so there is one to return.
        setSupportActionBar((Toolbar) findViewById(R.id.my_toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // ColorDrawable(0) is fully transparent, so the toolbar shows the layout behind it.
            actionBar.setBackgroundDrawable(new ColorDrawable(0));
        }

        // The empty title leaves the toolbar without text.
        setTitle("");
        // setStatusBarColor exists from API 21 on. The value -16777216 is 0xFF000000, which is
        // opaque black.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            window.setStatusBarColor(-16777216);
        }

        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
        // Request code 1 is what onActivityResult checks. Any other outcome from Awal finishes
        // this activity.
        if (auth.getCurrentUser() == null) {
            startActivityForResult(new Intent(this, Awal.class), 1);
        }

        // The new client is stored in billingClient before connecting, so the callback below and
        // all later calls use the same instance.
        i.a.a.a.d_2 client = new i.a.a.a.d_2(null, this, this);
        billingClient = client;
        client.c(new e() {
            @Override
            public void a(g_2 billingResult) {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // A result of 0 reads the stored "subs" purchases. A non-empty list goes to
                // handlePurchases; a null or empty one clears the flag. Any other result only
                // shows a toast.
                if (billingResult.a == 0) {
                    c currentClient = MainActivity.this.billingClient;
                    List<Purchase> purchases = null;
                    Purchase.a queryResult;
                    if (currentClient != null) {
                        queryResult = currentClient.b("subs");
                    } else {
                        queryResult = null;
                    }

                    if (queryResult != null) {
                        purchases = queryResult.a;
                    }

                    if (purchases != null && purchases.size() > 0) {
                        MainActivity.this.handlePurchases(purchases);
                    } else {
                        // Clearing the flag here does not change the views already sized below.
                        // They were chosen from the flag as read during onCreate.
                        MainActivity.this.setSubscribed(false);
                    }
                } else {
                    Toast.makeText(MainActivity.this.getApplicationContext(), "Error " + billingResult.b,
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void b() {
                // On disconnection only a toast is shown. The stale client stays in billingClient
                // until pilihMain sees its a() check fail and builds a new one.
                Toast.makeText(MainActivity.this.getApplicationContext(), "Service Disconnected ", Toast.LENGTH_SHORT).show();
            }
        });
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        float density = resources.getDisplayMetrics().density;
        // Uses the same dp-to-pixel rounding as handlePurchases. At density 3.0, 300 dp becomes
        // 900 px, and the image height of 36 dp becomes 108 px, since 108.5 truncates.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (300 * density + 0.5F), -2);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, (int) (36 * density + 0.5F));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        buttonParams.gravity = 17;
        buttonParams.bottomMargin = (int) (8 * density + 0.5F);
        imageParams.gravity = 17;
        textParams.gravity = 17;
        // Views that get these 0 by 0 params are hidden; the others get the centred sizes above.
        LinearLayout.LayoutParams hiddenParams = new LinearLayout.LayoutParams(0, 0);
        // A subscriber sees the image and the three menu buttons. Everyone else sees only the
        // subscribe button and its two texts.
        if (hasSubscription()) {
            Intrinsics.checkNotNullExpressionValue(imgMenuUtama, "imgMenuUtama");
            imgMenuUtama.setLayoutParams(imageParams);
            Intrinsics.checkNotNullExpressionValue(btnDataPasien, "btnDataPasien");
            btnDataPasien.setLayoutParams(buttonParams);
            Intrinsics.checkNotNullExpressionValue(btnRecall, "btnRecall");
            btnRecall.setLayoutParams(buttonParams);
            Intrinsics.checkNotNullExpressionValue(btnRiwayat, "btnRiwayat");
            btnRiwayat.setLayoutParams(buttonParams);
            Intrinsics.checkNotNullExpressionValue(btnSub, "btnSub");
            btnSub.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(txtSub, "txtSub");
            txtSub.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(txtKetSub, "txtKetSub");
            txtKetSub.setLayoutParams(hiddenParams);
        } else {
            Intrinsics.checkNotNullExpressionValue(imgMenuUtama, "imgMenuUtama");
            imgMenuUtama.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(btnDataPasien, "btnDataPasien");
            btnDataPasien.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(btnRecall, "btnRecall");
            btnRecall.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(btnRiwayat, "btnRiwayat");
            btnRiwayat.setLayoutParams(hiddenParams);
            Intrinsics.checkNotNullExpressionValue(btnSub, "btnSub");
            btnSub.setLayoutParams(buttonParams);
            Intrinsics.checkNotNullExpressionValue(txtSub, "txtSub");
            txtSub.setLayoutParams(textParams);
            Intrinsics.checkNotNullExpressionValue(txtKetSub, "txtKetSub");
            txtKetSub.setLayoutParams(textParams);
        }

    }

    /**
     * Ends the billing connection in a fixed order. It calls d.a(), clears and marks the q
     * connection under its lock, unbinds the service when both g and f are set, and stops the
     * executor. A failure at any step is logged, and the finally block still sets the client's a_4
     * to 3.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        c client = billingClient;
        if (client != null) {
            // end the billing connection
            i.a.a.a.d_2 clientImpl = (i.a.a.a.d_2) client;

            try {
                clientImpl.d.a();
                q serviceConnection = clientImpl.g;
                if (serviceConnection != null) {
                    // Both fields are changed while holding the lock object a_4, so any code that
                    // syncs on that same lock sees them change together.
                    synchronized (serviceConnection.a_4) {
                        serviceConnection.c_3 = null;
                        serviceConnection.b = true;
                    }
                }

                // The unbind needs the q object as its argument, so it runs before g is set to
                // null.
                if (clientImpl.g != null && clientImpl.f != null) {
                    i.e.a.b.g.k.a.a("BillingClient", "Unbinding from service.");
                    clientImpl.e.unbindService(clientImpl.g);
                    clientImpl.g = null;
                }

                clientImpl.f = null;
                ExecutorService executor = clientImpl.t;
                if (executor != null) {
                    // shutdownNow() interrupts running tasks. Dropping the field afterwards keeps
                    // this executor from being reused.
                    executor.shutdownNow();
                    clientImpl.t = null;
                }
            }
            catch (Exception ex) {
                String errorText = String.valueOf(ex);
                i.e.a.b.g.k.a.b("BillingClient", new StringBuilder(errorText.length() + 48)
                        .append("There was an exception while ending connection: ").append(errorText).toString());
            }
            finally {
                clientImpl.a_4 = 3;
            }
        }
    }

    /**
     * Finishes this activity unless the result is for request 1, carries data, and has the
     * "caldelix.android.recall.AWAL" extra set to true. So backing out of Awal without that extra
     * closes the app's main screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 1 || data == null || !data.getBooleanExtra("caldelix.android.recall.AWAL", false))
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        boolean handled = true;
        // Logout and Profil are handled here and return true. Any other item goes to the
        // superclass, and its answer is returned.
        if (itemId != R.id.action_logout) {
            if (itemId != R.id.action_profil) {
                handled = super.onOptionsItemSelected(item);
            } else {
                startActivity(new Intent(this, Profil.class));
            }
        } else {
            // sign out of Firebase and Google, then close
            Set<String> providers = AuthUI.SUPPORTED_PROVIDERS;
            // The logout path signs out through AuthUI and turns off credential auto sign-in,
            // waits for both tasks, and then finishes on success or shows sign_out_error on
            // failure.
            AuthUI authUI = AuthUI.getInstance(FirebaseApp.getInstance());
            // 0 is ConnectionResult.SUCCESS. Any other status skips the credentials call and uses
            // an already-completed task instead.
            boolean playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
            if (!playServicesAvailable) {
                Log.w("AuthUI", "Google Play services not available during signOut");
            }
            Task googleSignOutTask;
            if (playServicesAvailable) {
                googleSignOutTask = Credentials.getClient(this).disableAutoSignIn();
            } else {
                googleSignOutTask = Tasks.forResult(null);
            }
            googleSignOutTask.continueWith(new i.c.a.a.c(authUI));
            // The list always holds two tasks here, so the empty branch below is not taken. The
            // null loop rejects a missing signOut task before whenAll runs.
            Collection<Task<?>> signOutTasks = Arrays.asList(new Task<?>[]{authUI.signOut(this), googleSignOutTask});
            Task allSignOutTasks;
            if (signOutTasks.isEmpty()) {
                allSignOutTasks = Tasks.forResult(null);
            } else {
                for (Task task : signOutTasks) {
                    if (task == null) {
                        throw new NullPointerException("null tasks are not accepted");
                    }
                }
                // The combined task completes after every task reports.
                allSignOutTasks = Tasks.whenAll(signOutTasks);
            }
            // The continuation runs after both sign-out tasks finish, whatever their outcome, and
            // its result decides what the listener sees.
            Task signOutTask = allSignOutTasks.continueWith(new i.c.a.a.d_2(authUI));
            OnCompleteListener completeListener = new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Only a successful combined task closes the screen. On failure the user stays
                    // signed in on this screen and sees a long toast.
                    if (it.isSuccessful())
                        MainActivity.this.finish();
                    else
                        Toast.makeText(MainActivity.this.getApplicationContext(),
                                MainActivity.this.getString(R.string.sign_out_error), Toast.LENGTH_LONG).show();
                }
            };
            Task signOutResult = signOutTask;
            // The listener is posted to the main thread, so finish() and the toast run on the UI
            // thread.
            signOutResult.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeListener);
        }

        return handled;
    }

    /**
     * Click handler that maps a button id to the screen it opens. Unknown ids do nothing, and
     * btnSub either launches the subscription flow or reconnects instead of opening a screen.
     */
    public final void pilihMain(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent;
        switch (view.getId()) {
            case R.id.btnAbout:
                intent = new Intent(this, About.class);
                break;
            case R.id.btnDataPasien:
                intent = new Intent(this, Pasien.class);
                break;
            case R.id.btnRecall:
                intent = new Intent(this, Recall.class);
                break;
            case R.id.btnRiwayat:
                intent = new Intent(this, ContainerRiwayat.class);
                break;
            case R.id.btnSub:
            {
                c client = billingClient;
                Intrinsics.checkNotNull(client);
                // When a() fails, a fresh client is built and connected with BillingStateListener.
                // The subscription flow is not started on this tap; that is left to the listener.
                if (client.a()) {
                    launchSubscriptionFlow();
                    return;
                }
                // reconnect before starting the subscription flow
                i.a.a.a.d_2 newClient = new i.a.a.a.d_2(null, this, this);
                // The old client is replaced without being ended here, and later calls use the new
                // instance.
                billingClient = newClient;
                newClient.c(new BillingStateListener(this));
                return;
            }
            default:
                return;
        }

        startActivity(intent);
    }

    /**
     * Looks up a view by id once and keeps it in viewCache, keyed by the boxed id, for later
     * calls.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(id);
        // A null result is stored too but still reads back as null, so a missing view is looked up
        // again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
