// Stand-in for FirebaseUI's sign-in flow: a plain screen that signs an email account in locally.
package com.firebase.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.HelperActivityBase;
import com.google.firebase.auth.FirebaseAuth;

import i.e.c.p.l0.c1;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class KickoffActivity extends HelperActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FlowParameters flowParams = (FlowParameters) getIntent().getSerializableExtra(EXTRA_FLOW_PARAMS);
        if (flowParams != null) {
            setTheme(flowParams.themeId);
        }
        super.onCreate(savedInstanceState);

        final EditText txtEmail = new EditText(this);
        txtEmail.setHint("Email");
        txtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button btnMasuk = new Button(this);
        btnMasuk.setText("Masuk");
        btnMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = txtEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    txtEmail.setError("Email wajib diisi");
                    return;
                }
                // The same address always gets the same uid. A local account has no picture and
                // an unverified address.
                String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
                // Unlike FirebaseUI, whose sign-in goes through the chosen provider and checks
                // credentials, this stub accepts any non-empty address with no password or server
                // check and makes it the current user directly.
                FirebaseAuth.getInstance().updateCurrentUser(new c1(uid, email, email.split("@")[0], Uri.EMPTY, false));
                setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_IDP_RESPONSE, new IdpResponse(email)));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(txtEmail);
        layout.addView(btnMasuk);
        setContentView(layout);
    }
}
