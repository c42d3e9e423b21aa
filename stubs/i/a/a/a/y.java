// Stand-in for the Play Billing purchases-updated receiver: holds the app's purchases listener.
package i.a.a.a;

public final class y {
    public final h_2 a_4;

    public y(h_2 listener) {
        a_4 = listener;
    }
}
