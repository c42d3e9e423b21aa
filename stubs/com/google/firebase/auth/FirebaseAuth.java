// Stand-in for Firebase Auth: the signed-in user of this app, kept in memory.
package com.google.firebase.auth;

import i.e.c.p.s;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, or null when nobody is signed in. */
    public s f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        f = null;
    }
}
