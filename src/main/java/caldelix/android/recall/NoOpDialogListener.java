/*
 * One shared dialog click listener that does nothing, so the Batal button of Recall's delete
 * dialog only closes the dialog.
 */
package caldelix.android.recall;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Tidak melakukan apa-apa
    }
}
