/*
 * Shows a personal contact screen. onCreateView inflates its layout. Each onResume looks up the
 * email link through the host activity and, when found, sets a listener that opens a mail chooser
 * addressed to one contact with a fixed subject.
 */
package app.nutrition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import caldelix.android.recall.R;

/**
 * A fragment {@link Fragment} class that show application personal information.
 */
public final class PersonalFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_personal, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        View txtPersonalEmail = null;
        // With no attached activity the view stays null and the link gets no listener on this
        // resume.
        Activity activity = this.getActivity();
        if (activity != null) {
            txtPersonalEmail = activity.findViewById(R.id.txtPersonalEmail);
        }

        if (txtPersonalEmail != null) txtPersonalEmail.setOnClickListener(view -> {
            String[] TO = {"contact@mail.example"};
            // SENDTO with an empty mailto: URI limits handlers to mail apps; the address goes in
            // EXTRA_EMAIL as a one-element array.
            Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            sendEmail.putExtra(Intent.EXTRA_EMAIL, TO);
            sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Email dari Recall");
            try {
                // If no app can take the chooser intent, ActivityNotFoundException is caught and a
                // long toast with email_gagal is shown.
                this.startActivity(Intent.createChooser(sendEmail, this.getString(R.string.email_pilih)));
            } catch(ActivityNotFoundException e) {
                Toast.makeText(this.getActivity(), this.getString(R.string.email_gagal), Toast.LENGTH_LONG).show();
            }
        });
    }

}
