// Stand-in for the Play Billing broadcast manager that owns the purchases-updated receiver.
package i.a.a.a;

public final class x {
    public final y b;

    public x(h_2 listener) {
        b = new y(listener);
    }

    /** Unregisters the receiver. The stand-in store sends no purchase broadcasts, so none was registered. */
    public void a() {
    }
}
