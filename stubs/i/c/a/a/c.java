// Stand-in for FirebaseUI's step after the Google credentials sign-out: hands on that sign-out's outcome.
package i.c.a.a;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class c implements Continuation<Void, Void> {
    public c(AuthUI authUI) {
    }

    @Override
    public Void then(Task<Void> task) {
        return task.getResult();
    }
}
