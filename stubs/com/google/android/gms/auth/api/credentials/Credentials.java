// Stand-in for the Credentials API of Google sign-in (play-services-auth).
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }
}
