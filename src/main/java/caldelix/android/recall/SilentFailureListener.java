package caldelix.android.recall;

import i.e.a.b.m.d_2;

/**
 * Failure listener that ignores the exception after its null check; one shared instance is used.
 */
public final class SilentFailureListener implements d_2 {
    public static final SilentFailureListener INSTANCE = new SilentFailureListener();

    public SilentFailureListener() {
    }

    @Override // i.e.a.b.m.d_2
    public final void d(Exception it) {
        l.i.b.d_2.f(it, "it");
    }
}
