// Stand-in for CredentialsClient of Google sign-in (play-services-auth): no credential is ever saved.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CredentialsClient {
    /** Stops sign-in with a saved credential; none is saved here, so there is nothing left to stop. */
    public Task<Void> disableAutoSignIn() {
        return Tasks.forResult(null);
    }
}
