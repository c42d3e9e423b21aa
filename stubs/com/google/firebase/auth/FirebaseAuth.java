// Stand-in for Firebase Auth: the signed-in user of this app, kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Makes the given user the signed-in one. */
    public Task<Void> updateCurrentUser(FirebaseUser user) {
        // Null is accepted here; Firebase Auth rejects a null user.
        currentUser = user;
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
