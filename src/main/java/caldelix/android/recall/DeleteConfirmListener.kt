/*
 * Handles the buttons of the patient delete dialog. Kind 0 opens the Room database, deletes each
 * selected patient along with its riwayat and recall rows by patient number, reloads the list and
 * ends the action mode. Any other kind only ends the action mode.
 */
package caldelix.android.recall

import android.content.DialogInterface
import android.view.ActionMode
import androidx.room.Room
import caldelix.android.recall.database.AppDatabase

class DeleteConfirmListener(private val kind: Int, private val pasien: Pasien, private val mode: ActionMode?) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind){
            0 -> {
                val db = Room.databaseBuilder(
                    pasien.applicationContext,
                    AppDatabase::class.java,
                    "db_recall.db"
                ).allowMainThreadQueries().build()
                // The loop must finish before mode?.finish(), because ending the mode clears
                // pasien.selectedPasien.
                for (user in pasien.selectedPasien) {
                    db.pasienDao().delete(user)
                    db.riwayatDao().deleteByPatientNo(user.patientNo)
                    db.recallDao().deleteByPatientNo(user.patientNo)
                }
                db.close()
                pasien.loadPasien()
                mode?.finish()
                return
            }
            else -> mode?.finish()
        }
    }
}
