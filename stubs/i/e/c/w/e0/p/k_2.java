// Stand-in for Firestore's write Precondition; the in-memory store knows only "none".
package i.e.c.w.e0.p;

public final class k_2 {
    public static final k_2 c = new k_2();

    private k_2() {
    }
}
