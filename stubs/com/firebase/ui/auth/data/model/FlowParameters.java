// Stand-in for FirebaseUI's FlowParameters: the settings a sign-in flow starts with.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.AuthUI;

import java.io.Serializable;
import java.util.List;

public final class FlowParameters implements Serializable {
    /** The theme of the sign-in screens; the other settings are not used by the plain sign-in screen. */
    public final int themeId;

    public FlowParameters(String appName, List<AuthUI.IdpConfig> providers, AuthUI.IdpConfig defaultProvider,
                          int themeId, int logoId, String termsOfServiceUrl, String privacyPolicyUrl,
                          boolean enableCredentials, boolean enableHints, boolean enableAnonymousUpgrade,
                          boolean alwaysShowProviderChoice, boolean lockOrientation, String emailLink,
                          Object passwordResetSettings, Object authMethodPickerLayout) {
        this.themeId = themeId;
    }
}
