package caldelix.android.recall

import android.content.DialogInterface

/**
 * A shared object with no state, used where a button needs no action beyond closing the dialog.
 */
object DismissListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //dibiarkan kosong, dialog tertutup sendiri setelah tombol ditekan
    }
}
