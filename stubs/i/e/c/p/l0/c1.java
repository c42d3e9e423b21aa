// Stand-in for the concrete Firebase Auth user, as the sign-in stand-in creates it.
package i.e.c.p.l0;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

public final class c1 extends FirebaseUser {
    /** The account's details; g.m tells whether its email address is verified. */
    public final Info g;
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public c1(String uid, String email, String displayName, Uri photoUrl, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.g = new Info(emailVerified);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public static final class Info {
        public final boolean m;

        Info(boolean emailVerified) {
            this.m = emailVerified;
        }
    }
}
