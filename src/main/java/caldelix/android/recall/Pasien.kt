/*
 * Shows every patient from the Room database in a RecyclerView with a total count and a search
 * field that feeds the adapter's filter. The button and plain row taps open IsiPasien under
 * request code 3. A long press starts an action mode in which taps toggle rows in selectedPasien,
 * and its delete item opens a dialog backed by DeleteConfirmListener or DismissListener.
 * loadPasien is the single refresh path: it runs on create, after an OK result, after deletion and
 * when the action mode is destroyed.
 */
package caldelix.android.recall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.list.PatientListAdapter
import app.list.PatientRowListener
import app.list.PatientRowLongListener
import app.model.PatientData
import com.google.android.material.floatingactionbutton.FloatingActionButton
import caldelix.android.recall.database.AppDatabase

class Pasien : AppCompatActivity(), PatientRowListener, PatientRowLongListener {

    /**
     * Replaced with the freshly read rows on every loadPasien.
     */
    var pasienList : List<PatientData> = emptyList()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pasien)

        val fabPasien = findViewById<FloatingActionButton>(R.id.fabPasien)

        fabPasien.setOnClickListener {
            val i = Intent(this@Pasien, IsiPasien::class.java)
            i.putExtra("caldelix.android.recall.JENIS_ISI", "Baru")
            // Request code 3 is shared with row taps, and onActivityResult reloads only when
            // RESULT_OK comes back.
            startActivityForResult(i, 3)
        }

        loadPasien()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_only, menu)
        val searchItem = menu.findItem(R.id.searchOnly)
        val searchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filters on every keystroke. Before the first load, adapter is null and nothing
                // is filtered.
                adapter?.filter?.filter(newText)
                return false
            }

        })

        return true
    }

    /**
     * Opens a fresh connection on every call. fallbackToDestructiveMigration lets Room drop and
     * rebuild the tables after a schema version change that has no migration.
     */
    @SuppressLint("SetTextI18n")
    fun loadPasien(){
        //initialize room database
        val db = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java,
            "db_recall.db"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()

        //get pasien and display in recyclerview
        val listPasien = db.pasienDao().getAll()
        // The rows are already read, so the connection is closed before the views are built.
        db.close()

        recyclerView = findViewById(R.id.listPasien)
        // A new adapter replaces the old one on each reload, so a filter typed earlier no longer
        // applies to the shown rows.
        adapter = PatientListAdapter(listPasien, listPasien,this, this)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        pasienList = listPasien

        val txtTotalPasien = findViewById<TextView>(R.id.txtTotalPasien)
        // Shows the full row count, not the filtered one.
        txtTotalPasien.text = listPasien.size.toString()
    }

    override fun onRowClick(pasien: PatientData, position: Int) {
        // Outside selection mode a tap opens the patient for editing by patientNo. Inside it, the
        // tap toggles both the row highlight and its entry in selectedPasien.
        if(!inSelectionMode){
            val i = Intent(this@Pasien, IsiPasien::class.java)
            i.putExtra("caldelix.android.recall.JENIS_ISI", "Update")
            i.putExtra("caldelix.android.recall.RECALL_ID", pasien.patientNo)
            startActivityForResult(i, 3)
        }else{
            val view = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            view.isSelected = !view.isSelected
            toggleSelection(pasien)
        }
    }

    var adapter: PatientListAdapter? = null

    /**
     * The row highlight flips in both branches. If a mode is already active, a long press acts
     * like a tap; otherwise it starts the action mode with this row as the first selection.
     */
    override fun onRowLongClick(pasien: PatientData, position: Int) {
        val view = recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
        view.isSelected = !view.isSelected
        if(inSelectionMode){
            toggleSelection(pasien);
        }else{
            val actionModeCallback = object : ActionMode.Callback{
                override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
                    inSelectionMode = true
                    val inflater = mode.menuInflater
                    inflater.inflate(R.menu.menu_delete, menu)
                    // Set before inSelectionMode can be true, so toggleSelection always finds
                    // actionMode initialised.
                    actionMode = mode
                    selectedPasien.add(pasien)
                    mode.title = "${selectedPasien.size} selected"
                    return true
                }

                // Returning false reports that the menu needs no update.
                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return when (item?.itemId) {
                        R.id.action_delete -> {
                            val builder = AlertDialog.Builder(this@Pasien)
                            with(builder){
                                setMessage("Apakah Anda yakin ingin menghapus data pasien ini beserta seluruh data riwayat makannya?")
                                // "Yakin" deletes the selection, "Tidak" (kind 1) only leaves
                                // selection mode, and "Batal" closes the dialog and keeps the
                                // selection.
                                setPositiveButton("Yakin", DeleteConfirmListener(0, this@Pasien, mode))
                                setNeutralButton("Tidak", DeleteConfirmListener(1, this@Pasien, mode))
                                setNegativeButton("Batal", DismissListener)
                                show()
                            }
                            true
                        }
                        else -> false
                    }
                }

                // Runs however the mode ends, including after a deletion. Reloading rebuilds the
                // rows, which clears highlights set through isSelected.
                override fun onDestroyActionMode(mode: ActionMode?) {
                    selectedPasien.clear()
                    inSelectionMode = false
                    loadPasien()
                }

            }
            startActionMode(actionModeCallback)
        }
    }
    lateinit var recyclerView: RecyclerView
    lateinit var actionMode: ActionMode
    var inSelectionMode: Boolean = false
    val selectedPasien = ArrayList<PatientData>()

    /**
     * Matches rows by PatientData equality. For example, with two rows selected, tapping one
     * leaves the title "1 selected". Tapping the last one empties the list and finishes the mode,
     * which triggers onDestroyActionMode.
     */
    fun toggleSelection(pasien: PatientData) {
        if (selectedPasien.contains(pasien)) {
            selectedPasien.remove(pasien)
        } else {
            selectedPasien.add(pasien)
        }
        if (selectedPasien.size == 0) {
            actionMode.finish()
        } else {
            actionMode.title = "${selectedPasien.size} selected"
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3 -> {
                if(resultCode == Activity.RESULT_OK){
                    loadPasien()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


}
