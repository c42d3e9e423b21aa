// Stand-in for Firestore's result helpers: a write's task without a result, failing with the write's error.
package i.e.c.w.h0;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class v {
    public static final Continuation<Void, Void> b = new Continuation<Void, Void>() {
        @Override
        public Void then(Task<Void> task) throws Exception {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return null;
        }
    };
}
