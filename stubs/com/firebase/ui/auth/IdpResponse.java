// Stand-in for FirebaseUI's IdpResponse: what a sign-in screen returns.
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public final class IdpResponse implements Serializable {
    static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private final String email;

    IdpResponse(String email) {
        this.email = email;
    }

    /** The response a sign-in screen returned, or null when it returned none (the user went back). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : (IdpResponse) resultIntent.getSerializableExtra(EXTRA_IDP_RESPONSE);
    }
}
