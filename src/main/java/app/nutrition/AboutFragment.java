/*
 * Shows a static about screen and wires its links. onCreateView only inflates the layout. onResume
 * then finds seven views through the host activity and gives each a click listener that starts an
 * outside activity: three store pages for fixed package ids, a video channel page, a blog page, an
 * email chooser to a team address with three copies, and the store page of this app's own package.
 * A view missing from the activity stays null and gets no listener.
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
 * A fragment {@link Fragment} class that show about application information.
 */
public final class AboutFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on every resume, so the listeners are set again each time; setOnClickListener replaces
     * the previous one, so handlers never stack up.
     */
    @Override
    public void onResume() {
        super.onResume();

        // getActivity() returns null while the fragment is not attached; the lookup is then
        // skipped and this link keeps no listener. The same guard repeats for each view below.
        View txtLinkNsAndro = null;
        Activity activity = this.getActivity();
        if (activity != null) {
            // Searching the activity rather than the fragment's own root view finds the id
            // anywhere in the activity's view hierarchy.
            txtLinkNsAndro = activity.findViewById(R.id.txtLinkNsAndro);
        }

        View txtLinkMWLD = null;
        Activity activity2 = this.getActivity();
        if (activity2 != null) {
            txtLinkMWLD = activity2.findViewById(R.id.txtLinkMWLD);
        }

        View txtLinkMSC = null;
        Activity activity3 = this.getActivity();
        if (activity3 != null) {
            txtLinkMSC = activity3.findViewById(R.id.txtLinkMSC);
        }

        View txtLinkChannel = null;
        Activity activity4 = this.getActivity();
        if (activity4 != null) {
            txtLinkChannel = activity4.findViewById(R.id.txtLinkChannel);
        }

        View txtLinkBlog = null;
        Activity activity5 = this.getActivity();
        if (activity5 != null) {
            txtLinkBlog = activity5.findViewById(R.id.txtLinkBlog);
        }

        View txtLinkEmail = null;
        Activity activity6 = this.getActivity();
        if (activity6 != null) {
            txtLinkEmail = activity6.findViewById(R.id.txtLinkEmail);
        }


        View btnRate = null;
        Activity activity7 = this.getActivity();
        if (activity7 != null) {
            btnRate = activity7.findViewById(R.id.btnRate);
        }

        // A market: URI with an id query opens the store listing for that package. If no installed
        // app handles the intent, startActivity throws ActivityNotFoundException and a long toast
        // with the msg_rate text is shown instead.
        if (txtLinkNsAndro != null) txtLinkNsAndro.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=example.android.appone");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e){
                Toast.makeText(this.getActivity(), this.getString(R.string.msg_rate), Toast.LENGTH_LONG).show();
            }
        });

        if (txtLinkMWLD != null) txtLinkMWLD.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=example.android.apptwo");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e){
                Toast.makeText(this.getActivity(), this.getString(R.string.msg_rate), Toast.LENGTH_LONG).show();
            }
        });

        if (txtLinkMSC != null) txtLinkMSC.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=example.android.appthree");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e){
                Toast.makeText(this.getActivity(), this.getString(R.string.msg_rate), Toast.LENGTH_LONG).show();
            }
        });

        if (txtLinkChannel != null) txtLinkChannel.setOnClickListener(view -> {
            Intent openChannel = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
            this.startActivity(openChannel);
        });

        if (txtLinkBlog != null) txtLinkBlog.setOnClickListener(view -> {
            Intent openBlog = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example"));
            this.startActivity(openBlog);
        });

        if (txtLinkEmail != null) txtLinkEmail.setOnClickListener(view -> {
            String[] TO = {"team@mail.example"};
            String[] CC = {"member.one@mail.example", "member.two@mail.example", "member.three@mail.example"};
            // SENDTO with a bare mailto: URI narrows the handlers to mail apps, while the
            // recipients travel as string arrays in EXTRA_EMAIL and EXTRA_CC.
            Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            sendEmail.putExtra(Intent.EXTRA_EMAIL, TO);
            sendEmail.putExtra(Intent.EXTRA_CC, CC);
            sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Email dari Recall");
            try {
                // The chooser, titled with email_pilih, lets the user pick a mail app on each
                // click; if launching fails with ActivityNotFoundException, a long toast shows
                // email_gagal.
                this.startActivity(Intent.createChooser(sendEmail, this.getString(R.string.email_pilih)));
            } catch(ActivityNotFoundException e) {
                Toast.makeText(this.getActivity(), this.getString(R.string.email_gagal), Toast.LENGTH_LONG).show();
            }
        });

        if (btnRate != null) btnRate.setOnClickListener(view -> {
            Activity activity1 = this.getActivity();
            Uri uri = Uri.parse("market://details?id=" + (activity1 != null ? activity1.getPackageName() : null));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.startActivity(goToMarket);
            } catch (ActivityNotFoundException e){
                Toast.makeText(this.getActivity(), this.getString(R.string.msg_rate), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; container only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.about_nsb, container, false);
        return rootView;
    }
}
