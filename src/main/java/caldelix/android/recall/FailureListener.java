/*
 * One shared failure listener that ignores the exception, so a failed Firestore user read in
 * Recall changes nothing.
 */
package caldelix.android.recall;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListener implements OnFailureListener {

    public static final FailureListener instance = new FailureListener();

    @Override
    public final void onFailure(Exception it) {
        // Kegagalan memuat data pengguna diabaikan
    }
}
