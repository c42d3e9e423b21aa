package caldelix.android.recall;

import i.e.a.b.m.d_2;

/**
 * This is a shared failure listener; a failed user load keeps the nutritionist name empty.
 */
public final class FailureListener implements d_2 {

    public static final FailureListener instance = new FailureListener();

    @Override
    public final void d(Exception it) {
        // Kegagalan memuat data pengguna diabaikan
    }
}
