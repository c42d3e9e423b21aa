// Stand-in for FirebaseUser (Firebase Auth): what the app reads of the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    /** The user's id. */
    public abstract String getUid();

    /** The user's email address. */
    public abstract String getEmail();

    /** The user's photo URL. */
    public abstract Uri getPhotoUrl();

    /** The user's display name. */
    public abstract String getDisplayName();
}
