package caldelix.android.recall;

import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;

import i.e.c.w.g_2;

/**
 * Fills the name and institution fields from a fetched profile document; a missing document leaves
 * both unchanged.
 */
public final class ProfileLoader<TResult> implements OnSuccessListener {
    public final EditText $txtInstitusi;
    public final EditText $txtNama;

    public ProfileLoader(EditText txtNama, EditText txtInstitusi) {
        this.$txtNama = txtNama;
        this.$txtInstitusi = txtInstitusi;
    }

    @Override
    public void onSuccess(Object o) {
        g_2 result = (g_2) o;
        if (result != null && result.a()) {
            // An absent field leaves its text as it is.
            if (result.b("name") != null) {
                this.$txtNama.setText(String.valueOf(result.b("name")));
            }
            if (result.b("institution") != null) {
                this.$txtInstitusi.setText(String.valueOf(result.b("institution")));
            }
        }
    }
}
