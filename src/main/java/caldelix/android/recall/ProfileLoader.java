/*
 * Success callback that copies the name and institution values of a fetched document into the two
 * EditTexts it was built with; Profil uses it for the UsersRecall read.
 */
package caldelix.android.recall;

import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.firestore.DocumentSnapshot;

public final class ProfileLoader<TResult> implements OnSuccessListener {
    public final EditText $txtInstitusi;
    public final EditText $txtNama;

    public ProfileLoader(EditText txtNama, EditText txtInstitusi) {
        this.$txtNama = txtNama;
        this.$txtInstitusi = txtInstitusi;
    }

    @Override
    public void onSuccess(Object o) {
        // Registered as a raw listener, so the result arrives as Object and is cast to
        // DocumentSnapshot.
        DocumentSnapshot result = (DocumentSnapshot) o;
        if (result != null && result.exists()) {
            // An absent field leaves its text as it is.
            if (result.get("name") != null) {
                this.$txtNama.setText(String.valueOf(result.get("name")));
            }
            if (result.get("institution") != null) {
                this.$txtInstitusi.setText(String.valueOf(result.get("institution")));
            }
        }
    }
}
