/*
 * Lists one patient's history records from a Room database and lets the user select several of
 * them and delete them through a contextual action mode. `loadRiwayat` opens the database and
 * queries by the host's `selectedRegister`. It then closes the database, attaches a
 * `HistoryAdapter` that reports clicks back to this fragment, and keeps the list in `items`. A
 * long click starts a `RiwayatActionCallback`, which turns on selection mode and stores the
 * `ActionMode`. After that, clicks toggle rows in `selectedItems`, and the title shows the count.
 * A confirmed delete removes each selected record and its recall rows. Ending the mode clears the
 * selection and reloads the list.
 */
package app.nutrition.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.list.HistoryAdapter
import app.list.HistoryClickListener
import app.list.HistoryLongClickListener
import app.model.HistoryData
import caldelix.android.recall.R
import caldelix.android.recall.database.AppDatabase
import caldelix.android.recall.tab.ContainerRiwayat

class RiwayatFragment : Fragment(), HistoryClickListener, HistoryLongClickListener {
    /**
     * This is the host activity, which supplies `selectedRegister` and the `initialLoad` flag. The
     * fragment must be hosted by a `ContainerRiwayat` for the cast to succeed.
     */
    private lateinit var container: ContainerRiwayat
    private var recyclerView: RecyclerView? = null
    private var inSelectionMode = false
    private val selectedItems = ArrayList<HistoryData>()
    /**
     * This is assigned only in `onCreateActionMode`. `toggleSelection` reaches it only while
     * `inSelectionMode` is true, and that flag is set in the same callback.
     */
    private lateinit var mode: ActionMode
    /**
     * Adapter positions from click callbacks index into this list, so it must match the adapter
     * currently attached.
     */
    private var items = listOf<HistoryData>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        container = activity as ContainerRiwayat

        // `container` is assigned first because `loadRiwayat` reads `selectedRegister` from it.
        loadRiwayat()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.riwayat, container, false)
    }

    fun loadRiwayat() {
        // The database is built on each call, queried on the main thread, and closed right after
        // the query.
        val db = context?.let { Room.databaseBuilder(it, AppDatabase::class.java, "db_recall.db").fallbackToDestructiveMigration().allowMainThreadQueries().build() }

        val riwayat = db?.let {
            it.riwayatDao().findByPatient(container.selectedRegister)
        }
        db?.close()

        // The list view is found in the activity's view hierarchy, not in this fragment's inflated
        // view.
        recyclerView = activity?.findViewById(R.id.ListRiwayat)

        riwayat?.let {
            val myAdapter = HistoryAdapter(it, this, this)
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = myAdapter
            items = it
        }
    }

    override fun onHistoryClick(dataRiwayat: HistoryData, position: Int) {
        // Outside selection mode, a plain click does nothing.
        if (inSelectionMode) {
            // The highlight flips only if the row's view holder is currently laid out.
            recyclerView!!.findViewHolderForAdapterPosition(position)?.itemView?.let { it.isSelected = !it.isSelected }

            toggleSelection(position)
        }
    }

    override fun onHistoryLongClick(dataRiwayat: HistoryData, position: Int) {
        // The highlight flips before the branch, so the pressed row is already marked when a new
        // action mode starts.
        recyclerView!!.findViewHolderForAdapterPosition(position)?.itemView?.let { it.isSelected = !it.isSelected }

        if (inSelectionMode) {
            toggleSelection(position)
        } else {
            activity?.startActionMode(RiwayatActionCallback(this, position))
        }
    }

    private fun toggleSelection(position: Int) {
        // Membership uses `HistoryData` equality. For example, with two items selected, toggling
        // one leaves 1 and the title becomes "1 selected". Toggling the last one leaves 0, which
        // finishes the mode and runs `onDestroyActionMode`.
        if (selectedItems.contains(items[position])) {
            selectedItems.remove(items[position])
        } else {
            selectedItems.add(items[position])
        }

        if (selectedItems.size == 0) {
            mode.finish()
        } else {
            mode.title = "${selectedItems.size} selected"
        }
    }

    class RiwayatActionCallback(private val fragment: RiwayatFragment, private val position: Int) : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
            fragment.container.initialLoad = false
            fragment.inSelectionMode = true
            mode.menuInflater.inflate(R.menu.menu_delete, menu)

            fragment.mode = mode
            // The long-pressed item counts as the first selection.
            fragment.selectedItems.add(fragment.items[position])

            mode.title = "${fragment.selectedItems.size} selected"

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Returning false tells the framework the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return when (item?.itemId) {
                R.id.action_delete -> {
                    fragment.selectedItems?.let {
                        fragment.context?.let { context ->
                            AlertDialog.Builder(context).apply {
                                setMessage("Apakah Anda yakin ingin menghapus data ini?")
                                // The builder is passed along so the listener can use its context
                                // to open the database.
                                setPositiveButton("Yakin", DeleteConfirmListener(this, this@RiwayatActionCallback, mode))
                                // "Tidak" ends selection mode without deleting anything, while
                                // "Batal" only closes the dialog and keeps the selection.
                                setNegativeButton("Tidak", object: DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        mode?.finish()
                                    }
                                })
                                setNeutralButton("Batal", NoOpDialogListener.instance)
                                show()
                            }
                        }
                    }
                    true
                }
                else -> false
            }
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // This runs however the mode ends, including through `finish()` in `toggleSelection`
            // or after a delete.
            fragment.selectedItems.clear()
            fragment.inSelectionMode = false
            fragment.container.initialLoad = true

            // Reloading attaches a fresh adapter, so rows highlighted during selection are drawn
            // again unmarked.
            fragment.loadRiwayat()
        }

        private class NoOpDialogListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {}

            companion object {
                val instance = NoOpDialogListener()
            }
        }

        private class DeleteConfirmListener(private val builder: AlertDialog.Builder, private val callback: RiwayatActionCallback, private val mode: ActionMode?) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val db = Room.databaseBuilder(builder.context, AppDatabase::class.java, "db_recall.db").fallbackToDestructiveMigration().allowMainThreadQueries().build()

                // The records are deleted one by one on the main thread, using a separate database
                // instance.
                for (i in callback.fragment.selectedItems) {
                    db.riwayatDao().delete(i)

                    // the recall key is the part of the uid after the first "-"
                    i.date?.let {
                        // Recall rows are removed only for records that have a date. They are
                        // keyed by the register and by the segment of `uid` between its first and
                        // second "-"; for example, "a-b-c" gives "b".
                        db.recallDao().deleteRecall(callback.fragment.container.selectedRegister, i.uid.split("-")[1])
                    }
                }

                db.close()
                // The list is reloaded here, and then again when `finish()` triggers
                // `onDestroyActionMode`.
                callback.fragment.loadRiwayat()

                mode?.finish()
            }
        }
    }
}
