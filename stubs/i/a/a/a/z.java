// Stand-in for the acknowledge call (Play Billing): the stand-in store holds no purchase to acknowledge.
package i.a.a.a;

import java.util.concurrent.Callable;

public final class z implements Callable<Void> {
    private final b listener;

    public z(d_2 client, a params, b listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(r.j);
        return null;
    }
}
