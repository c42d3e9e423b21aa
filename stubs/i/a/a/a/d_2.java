// Stand-in for BillingClientImpl (Play Billing): a store inside the app that connects and always answers unpaid.
package i.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class d_2 extends c {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    public final String b;
    public final x d;
    public final Context e;
    /** The bound store service. The stand-in store runs in the app and binds none. */
    public Object f;
    public q g;
    // what the stand-in store supports: subscriptions, their update, extra buy params,
    // acknowledgement, offer id tokens, package names, multi-item purchases
    public final boolean h = true;
    public final boolean i_4 = true;
    public final boolean k = true;
    public final boolean m = true;
    public final boolean p = true;
    public final boolean q = true;
    public final boolean r_2 = true;
    /** Pending purchases are enabled. */
    public final boolean s = true;
    /** Calls run on the caller's thread (see f), so no worker pool is made. */
    public ExecutorService t;

    public d_2(String libraryVersion, Context context, h_2 listener) {
        b = libraryVersion != null ? libraryVersion : "stand-in";
        e = context.getApplicationContext();
        d = new x(listener);
    }

    @Override
    public boolean a() {
        return a_4 == 2;
    }

    /** The store holds no purchases of any type. */
    @Override
    public Purchase.a b(String skuType) {
        return new Purchase.a(a() ? new ArrayList<>() : null);
    }

    /** Starts the connection. The store lives in the app; like a bound service it reports the connection later, on the main thread. */
    public void c(e listener) {
        if (a()) {
            listener.a(r.k);
            return;
        }
        // Unlike BillingClient, a client still connecting or closed (1 or 3) connects again
        // instead of being refused.
        a_4 = 1;
        final q connection = new q(this, listener);
        g = connection;
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(null, null));
    }

    public g_2 d() {
        return a() ? r.k : r.l;
    }

    /** Runs the call at once on the caller's thread and returns its finished future, so it cannot time out. */
    public <T> Future<T> f(Callable<T> call, long timeoutMillis, Runnable onTimeout) {
        FutureTask<T> task = new FutureTask<>(call);
        task.run();
        return task;
    }
}
