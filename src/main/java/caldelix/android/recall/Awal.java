/*
 * Shows an agreement screen where a checkbox enables a button, and the button starts a FirebaseUI
 * sign-in flow with email and Google providers. klik handles clicks from both views and builds the
 * sign-in intent by hand: it checks the provider list, then passes the list to KickoffActivity
 * through startActivityForResult, together with the theme, the logo and the terms and privacy
 * addresses. onActivityResult matches the reply by RC_SIGN_IN. On success it returns to its caller
 * with a flag extra; on failure or cancel it shows a toast.
 */
package caldelix.android.recall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public final class Awal extends AppCompatActivity {
    /**
     * Request code that links the launch in klik to its reply in onActivityResult; replies with
     * any other code are ignored there.
     */
    private static final int RC_SIGN_IN = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.awal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {
                // Successfully signed in
                Intent resultIntent = new Intent();
                resultIntent.putExtra("caldelix.android.recall.AWAL", true);
                // The caller gets result code 1, not RESULT_OK, together with the boolean extra
                // set to true.
                setResult(1, resultIntent);
                finish();
            } else {
                // Sign in failed. If response is null the user canceled the
                // sign-in flow using the back button.

                Toast.makeText(this, getString(response == null
                        ? R.string.sign_in_cancel
                        : R.string.sign_in_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Branches on the clicked view's id. The checkbox branch copies its checked state onto
     * btnAgree, so sign-in can start only while the box is ticked. The button branch launches
     * sign-in. Clicks from any other view do nothing.
     */
    public final void klik(View view) {
        int id = view.getId();
        if (id == R.id.checkAgree) {
            Button btnAgree = findViewById(R.id.btnAgree);
            CheckBox box = (CheckBox) view;
            btnAgree.setEnabled(box.isChecked());
        } else if (id == R.id.btnAgree) {
            AuthUI.IdpConfig[] configs = {
                    new AuthUI.IdpConfig.EmailBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build()
            };
            ArrayList<AuthUI.IdpConfig> providers = new ArrayList<>(Arrays.asList(configs));

            // Start building the intent for the activity that handles authentication.
            AuthUI authUI = AuthUI.getInstance(FirebaseApp.getInstance());
            // Sanity check the parameters.
            ArrayList<AuthUI.IdpConfig> uniqueProviderConfigs = new ArrayList<>();
            Set<String> seenProviderIds = AuthUI.SUPPORTED_PROVIDERS;
            Preconditions.checkNotNull(providers, "idpConfigs cannot be null");
            // A list that holds only the anonymous provider is rejected, because guest sign-in
            // needs another method next to it.
            if (providers.size() == 1 && providers.get(0).getProviderId().equals("anonymous")) {
                throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
            }
            uniqueProviderConfigs.clear();
            // Copies the providers in order and throws on a repeat, so each config appears only
            // once; repeats are found with IdpConfig's own equality.
            for (AuthUI.IdpConfig providerConfig : providers) {
                if (uniqueProviderConfigs.contains(providerConfig)) {
                    throw new IllegalArgumentException("Each provider can only be set once. " + providerConfig.getProviderId() + " was set twice.");
                }
                uniqueProviderConfigs.add(providerConfig);
            }
            Preconditions.checkNotNull("https://recall-app.example/tos.html", "tosUrl cannot be null");
            Preconditions.checkNotNull("https://recall-app.example/privacy.html", "privacyPolicyUrl cannot be null");

            // An empty list falls back to email sign-in, so the flow always has at least one
            // provider.
            if (uniqueProviderConfigs.isEmpty()) {
                uniqueProviderConfigs.add(new AuthUI.IdpConfig.EmailBuilder().build());
            }
            // FlowParameters carries the app name, the checked providers, the FirebaseUI style,
            // the launcher icon as logo and the two policy addresses; the remaining flags and
            // nulls are passed through as written.
            Intent intent = HelperActivityBase.createBaseIntent(authUI.getApp().getApplicationContext(),
                    KickoffActivity.class,
                    new FlowParameters(authUI.getApp().getName(),
                            uniqueProviderConfigs,
                            null,
                            R.style.FirebaseUI,
                            R.drawable.ic_launcher,
                            "https://recall-app.example/tos.html",
                            "https://recall-app.example/privacy.html",
                            true,
                            true,
                            false,
                            false,
                            false,
                            null,
                            null,
                            null));

            startActivityForResult(intent, RC_SIGN_IN);
        }
    }
}
