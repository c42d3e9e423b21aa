// Stand-in for the Play Billing service connection: passes connection changes to the app's state listener.
package i.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Ignores the binder given on connection, where Play Billing gets the store service from it before
 * reporting success.
 */
public final class q implements ServiceConnection {
    public final Object a_4 = new Object();
    public boolean b;
    public e c_3;
    private final d_2 d;

    public q(d_2 client, e listener) {
        d = client;
        c_3 = listener;
    }

    private e listener() {
        synchronized (a_4) {
            return b ? null : c_3;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        e listener = listener();
        if (listener != null) {
            d.a_4 = 2;
            listener.a(r.k);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        d.a_4 = 0;
        e listener = listener();
        if (listener != null) {
            listener.b();
        }
    }
}
