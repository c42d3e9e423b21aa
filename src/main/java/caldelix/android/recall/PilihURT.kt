/*
 * Shows a list of food portion records read from the URT table, filtered by food group and sorted
 * by name, and returns the tapped item's name to the calling activity. The spinner and the sort
 * toggle each call loadUrt, which queries the database, builds the list and installs a new
 * adapter. The search box filters whichever adapter loadUrt installed last. The app bar's expanded
 * state is tracked from its scroll offset so the filter menu item can flip it.
 */
package caldelix.android.recall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.ToggleButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import app.dao.FoodDatabaseHelper
import app.list.UrtClickListener
import app.list.UrtImageClickListener
import app.list.UrtAdapter
import app.model.UrtData

class PilihURT : AppCompatActivity(), UrtClickListener, UrtImageClickListener {
    private var adapter: UrtAdapter? = null
    /**
     * Set true only while the app bar offset is 0, which is its fully expanded position; any other
     * offset makes it false.
     */
    private var expanded: Boolean = true
    private lateinit var appbar: AppBarLayout

    /**
     * Index 0 means no group filter; the other labels are matched as prefixes of the GOLONGAN
     * column in loadUrt.
     */
    private val golonganFilters = arrayOf(
            "Semua",
            "Sumber Karbohidrat",
            "Sumber Protein Nabati",
            "Sumber Protein Hewani",
            "Lemak Sedang",
            "Tinggi Lemak",
            "Buah-Buahan"
    )

    /**
     * Tapping an item's image opens PictureViewer with the item's name and image URL instead of
     * selecting the item.
     */
    override fun onUrtImageClick(makanan: UrtData) {
        val showPreview = Intent(this, PictureViewer::class.java)
        showPreview.putExtra("caldelix.android.recall.URT_JUDUL", makanan.name)
        showPreview.putExtra("caldelix.android.recall.URT_GAMBAR", makanan.url)
        startActivity(showPreview)
    }

    /**
     * Runs on every spinner or toggle change and once from onCreate, reopening the database each
     * time.
     */
    fun loadUrt(golongan: String, descending: Boolean) {
        val dbHelper = FoodDatabaseHelper(this)
        val myDatabase = dbHelper.readableDatabase
        // "Semua" skips the WHERE clause so every row is returned.
        val c = if (golongan == golonganFilters[0]) {
            myDatabase.rawQuery("SELECT * FROM ${FoodDatabaseHelper.TABLE_URT}", null)
        } else {
            // The appended % makes this a prefix match, so "Buah-Buahan" matches any group value
            // that starts with that text.
            myDatabase.rawQuery("SELECT * FROM ${FoodDatabaseHelper.TABLE_URT} WHERE GOLONGAN LIKE ?", arrayOf("$golongan%"))
        }
        val recordList = ArrayList<UrtData>()
        while (c.moveToNext()) {
            val namaBahan = c.getColumnIndexOrThrow("NAMA_BAHAN").run {
                if (c.isNull(this)) null else c.getString(this)
            }
            // Rows with a null name are dropped; weight, unit, portion and URL may each stay null.
            if (namaBahan != null) {
                val gram = c.getColumnIndexOrThrow("BERAT").run {
                    if (c.isNull(this)) null else c.getDouble(this)
                }
                val satuan = c.getColumnIndexOrThrow("SATUAN").run {
                    if (c.isNull(this)) null else c.getString(this)
                }
                val urt = c.getColumnIndexOrThrow("URT").run {
                    if (c.isNull(this)) null else c.getDouble(this)
                }
                val gambarUrt = c.getColumnIndexOrThrow("URL").run {
                    if (c.isNull(this)) null else c.getString(this)
                }
                recordList += UrtData(namaBahan, gram, satuan, urt, gambarUrt)
            }
        }
        val listSize = recordList.size
        // Lists of 0 or 1 items are left unsorted; order 0 sorts names ascending and order 1
        // descending, with true meaning descending.
        if (!descending && listSize > 1) recordList.sortWith(UrtComparator(0))
        else if (descending && listSize > 1) recordList.sortWith(UrtComparator(1))
        val listMakanan = findViewById<RecyclerView>(R.id.listURT)
        // The field is replaced on each load so the search listener filters the list currently on
        // screen.
        adapter = UrtAdapter(this, recordList, recordList, this, this)
        listMakanan.run {
            layoutManager = LinearLayoutManager(this@PilihURT, RecyclerView.VERTICAL, false)
            adapter = this@PilihURT.adapter
        }
        // All rows are already copied into recordList, so closing the cursor and helper here does
        // not affect the displayed data.
        c.close()
        dbHelper.close()
    }

    override fun onUrtClick(makanan: UrtData) {
        // Only the name goes back to the caller, under the URT key, with RESULT_OK.
        val selectedURT = Intent().apply { putExtra("caldelix.android.recall.URT", makanan.name) }
        setResult(Activity.RESULT_OK, selectedURT)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pilih_urt)

        appbar = findViewById(R.id.app_bar_urt)
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                expanded = i == 0
            }
        })
        val toggleSort = findViewById<ToggleButton>(R.id.toggleSortURT)
        val spGolongan = findViewById<Spinner>(R.id.spGolonganURT)
        ArrayAdapter(this, R.layout.spinner_item, golonganFilters).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spGolongan.adapter = it
        }
        spGolongan.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>,
                                        arg1: View, arg2: Int, arg3: Long) {
                // Reads the position from the spinner and the current toggle state, so the sort
                // order survives a group change.
                loadUrt(golonganFilters[spGolongan.selectedItemPosition], toggleSort.isChecked)
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }
        toggleSort.setOnCheckedChangeListener { _, isChecked ->
            loadUrt(golonganFilters[spGolongan.selectedItemPosition], isChecked)
        }
        loadUrt(golonganFilters[spGolongan.selectedItemPosition], toggleSort.isChecked)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchMenu = menu.findItem(R.id.search)
        val searchView = searchMenu.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Before the first load the adapter is null and the query is ignored; returning
                // false leaves the SearchView's default handling in place.
                adapter?.filter?.filter(newText)
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.filter -> {
                // Collapses the app bar when it is fully expanded and expands it otherwise.
                appbar.setExpanded(!expanded)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
