// Stand-in for the acknowledge timeout (Play Billing): reports the timeout to the listener.
package i.a.a.a;

public final class a0 implements Runnable {
    private final b listener;

    public a0(b listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m);
    }
}
