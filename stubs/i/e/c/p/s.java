// Stand-in for FirebaseUser (Firebase Auth): what the app reads of the signed-in user.
package i.e.c.p;

import android.net.Uri;

public abstract class s {
    /** The user's id. */
    public abstract String W0();

    /** The user's email address. */
    public abstract String Q0();

    /** The user's photo URL. */
    public abstract Uri T0();

    /** The user's display name. */
    public abstract String P0();
}
