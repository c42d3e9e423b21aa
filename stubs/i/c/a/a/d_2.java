// Stand-in for FirebaseUI's last sign-out step: once the providers have signed out, signs the user out of Firebase Auth.
package i.c.a.a;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class d_2 implements Continuation<Void, Void> {
    public d_2(AuthUI authUI) {
    }

    @Override
    public Void then(Task<Void> task) {
        // A failed provider sign-out fails this step and keeps the user signed in.
        task.getResult();
        FirebaseAuth.getInstance().signOut();
        return null;
    }
}
