/*
 * Failure listener that rejects a null exception and otherwise ignores the failure; the shared
 * INSTANCE avoids a new object per registration.
 */
package caldelix.android.recall;

import com.google.android.gms.tasks.OnFailureListener;

public final class SilentFailureListener implements OnFailureListener {
    public static final SilentFailureListener INSTANCE = new SilentFailureListener();

    public SilentFailureListener() {
    }

    @Override
    public final void onFailure(Exception it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    }
}
