// Stand-in for the SkuDetails query timeout (Play Billing): reports the timeout to the listener.
package i.a.a.a;

public final class w implements Runnable {
    private final i_2 listener;

    public w(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m, null);
    }
}
