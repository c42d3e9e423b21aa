/*
 * Shows a searchable list of foods read from two SQLite tables and lets the user pick one. The
 * list can be narrowed to a food group, sorted by one nutrient or by name in either direction, and
 * filtered by text. Each spinner change and each toggle change calls loadFoods with the current
 * selections, which queries, merges and sorts the rows and then installs a fresh FoodAdapter. The
 * search box filters whichever adapter is current. Tapping a food returns its name to the caller
 * as the activity result, while the detail action opens DetailMakanan.
 */
package caldelix.android.recall

import android.app.Activity
import android.content.Intent
import android.database.Cursor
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
import androidx.core.database.getDoubleOrNull
import androidx.core.database.getStringOrNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dao.FoodDatabaseHelper
import app.list.FoodClickListener
import app.list.FoodDetailClickListener
import app.list.FoodAdapter
import app.model.Food
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList

/**
 * The activity passes itself to FoodAdapter as both the row-click listener and the detail-click
 * listener.
 */
class PilihMakanan : AppCompatActivity(), FoodClickListener, FoodDetailClickListener {

    /**
     * Assigned in onCreate; the filter menu item relies on it already being set.
     */
    private lateinit var appBar : AppBarLayout
    /**
     * Stays null until the first loadFoods call, so the safe calls in the search listener do
     * nothing before then; each load replaces it with a new adapter.
     */
    private var adapter: FoodAdapter? = null
    /**
     * Starts true to match the app bar's initial expanded state and is kept current by the offset
     * listener.
     */
    private var appBarExpanded = true

    /**
     * The position of each label is passed as criteria to loadFoods, whose when branches 0 to 5
     * rely on this exact order.
     */
    private val sortCriteria = arrayOf("Nama",
            "Energi",
            "Protein",
            "Lemak",
            "Karbohidrat",
            "Serat")
    /**
     * Index 0 means no group filter; every other label is used as a prefix pattern against the
     * GOLONGAN column.
     */
    private val foodGroups = arrayOf("Semua",
            "Serealia",
            "Umbi Berpati",
            "Kacang, Biji, Bean",
            "Sayuran",
            "Buah",
            "Daging, Unggas",
            "Ikan, Kerang, Udang",
            "Telur",
            "Susu",
            "Lemak dan Minyak",
            "Gula, Sirup dan Konfeksioneri",
            "Bumbu",
            "Minuman")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pilih_makanan)

        appBar = findViewById(R.id.app_bar)
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // An offset of 0 means fully expanded; any collapse gives a negative offset and
                // sets this to false.
                appBarExpanded = verticalOffset == 0
            }
        })

        val sortBtn = findViewById<ToggleButton>(R.id.toggleSort)
        val criteriaSpinner = findViewById<Spinner>(R.id.spKriteria)
        val groupSpinner = findViewById<Spinner>(R.id.spGolongan)

        // This local shadows the adapter field and is reused for both spinners, so the field is
        // untouched here.
        var adapter = ArrayAdapter(this, R.layout.spinner_item, sortCriteria)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        criteriaSpinner.adapter = adapter
        criteriaSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            // Reads all three controls instead of using arg2, so each reload reflects the full
            // current state; Android may also fire this once when the spinner is first laid out,
            // repeating the initial load.
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View, arg2: Int, arg3: Long) {
                loadFoods(foodGroups[groupSpinner.selectedItemPosition],
                        criteriaSpinner.selectedItemPosition,
                        sortBtn.isChecked)
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }

        adapter = ArrayAdapter(this, R.layout.spinner_item, foodGroups)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        groupSpinner.adapter = adapter
        groupSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>, arg1: View, arg2: Int, arg3: Long) {
                loadFoods(foodGroups[groupSpinner.selectedItemPosition],
                        criteriaSpinner.selectedItemPosition,
                        sortBtn.isChecked)
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {}
        }

        // A checked toggle means descending order in loadFoods.
        sortBtn.setOnCheckedChangeListener { _, isChecked ->
            loadFoods(foodGroups[groupSpinner.selectedItemPosition], criteriaSpinner.selectedItemPosition, isChecked)
        }

        // Initial load with the default positions: all groups, sorted by name, with direction
        // taken from the toggle.
        loadFoods(foodGroups[groupSpinner.selectedItemPosition], criteriaSpinner.selectedItemPosition, sortBtn.isChecked)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.search)
        val searchView = item.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Filters on every keystroke; returning false leaves the SearchView's default handling
            // in place.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter?.filter?.filter(newText)
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.filter ->{
                // Flips the app bar to the opposite of its last reported state, so the filter
                // controls open or close.
                appBar.setExpanded(!appBarExpanded)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens a new helper on every call and closes both cursors and the helper at the end; status
     * true sorts descending.
     */
    private fun loadFoods(foodGroup : String, criteria : Int, status: Boolean){
        val dbHelper = FoodDatabaseHelper(this)
        val dbReader = dbHelper.readableDatabase
        val foodCursor : Cursor
        val foodMugmCursor : Cursor

        if(foodGroup == foodGroups[0]){
            foodCursor = dbReader.rawQuery("SELECT * FROM tbl_makanan", null)
            foodMugmCursor = dbReader.rawQuery("SELECT * FROM tbl_makanan1", null)
        } else {
            // Bound as a parameter with a trailing wildcard, so "Buah" becomes "Buah%" and matches
            // any GOLONGAN starting with that text.
            foodCursor = dbReader.rawQuery("SELECT * FROM tbl_makanan WHERE GOLONGAN LIKE ?", arrayOf("$foodGroup%"))
            foodMugmCursor = dbReader.rawQuery("SELECT * FROM tbl_makanan1 WHERE GOLONGAN LIKE ?", arrayOf("$foodGroup%"))
        }

        val listMakanan = ArrayList<Food>()

        // Rows with a null NAMA_BAHAN are skipped; getColumnIndexOrThrow throws
        // IllegalArgumentException if a column is missing from the table.
        while(foodCursor.moveToNext()){
            val name = foodCursor.getStringOrNull(foodCursor.getColumnIndexOrThrow("NAMA_BAHAN"))
            if( name != null ){
                listMakanan.add(Food(
                        name,
                        foodCursor.getStringOrNull(foodCursor.getColumnIndexOrThrow("KODE")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("ENERGI")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("PROTEIN")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("LEMAK")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("KH")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("SERAT")),
                        foodCursor.getDoubleOrNull(foodCursor.getColumnIndexOrThrow("BERAT")),
                        foodCursor.getStringOrNull(foodCursor.getColumnIndexOrThrow("SUMBER"))
                ))
            }
        }

        // entries from tbl_makanan1 get the code "1"
        while(foodMugmCursor.moveToNext()){
            // These rows are appended after those from tbl_makanan, so until the sort below runs,
            // the first table's rows come first.
            val name = foodMugmCursor.getStringOrNull(foodMugmCursor.getColumnIndexOrThrow("NAMA_BAHAN"))
            if(name != null){
                listMakanan.add(Food(
                        name,
                        "1",
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("ENERGI")),
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("PROTEIN")),
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("LEMAK")),
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("KH")),
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("SERAT")),
                        foodMugmCursor.getDoubleOrNull(foodMugmCursor.getColumnIndexOrThrow("BERAT")),
                        foodMugmCursor.getStringOrNull(foodMugmCursor.getColumnIndexOrThrow("SUMBER"))
                ))
            }
        }

        // Starts at 0.0, so if every energy is null or none is positive the adapter gets 0.0;
        // energies 120, null and 350 give 350.
        var maxEnergy = 0.0
        for(i in listMakanan.indices){
            if(listMakanan[i].energy != null && listMakanan[i].energy!! > maxEnergy) maxEnergy = listMakanan[i].energy!!
        }

        // sortBy with a nullable key puts null values first in ascending order and last in
        // descending order; the sort is stable, so equal keys keep their merged order. Any
        // criteria outside 0 to 5 leaves the list unsorted. Name sorting compares strings
        // case-sensitively.
        when(criteria){
            0 ->
                if(status) listMakanan.sortByDescending { it.name } else
                    listMakanan.sortBy { it.name }
            1 ->
                if(status) listMakanan.sortByDescending { it.energy } else
                    listMakanan.sortBy { it.energy }
            2 ->
                if(status) listMakanan.sortByDescending { it.protein } else
                    listMakanan.sortBy { it.protein }
            3 ->
                if(status) listMakanan.sortByDescending { it.fat } else
                    listMakanan.sortBy { it.fat }
            4 ->
                if(status) listMakanan.sortByDescending { it.carbs } else
                    listMakanan.sortBy { it.carbs }
            5 ->
                if(status) listMakanan.sortByDescending { it.fiber } else
                    listMakanan.sortBy { it.fiber }
        }

        val listView = findViewById<RecyclerView>(R.id.listMakanan)
        // The same list is passed twice. Because the adapter is replaced, text already in the
        // search box is not applied to the new list until the query changes again.
        adapter = FoodAdapter(this, listMakanan, listMakanan, maxEnergy, this, this)
        listView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listView.adapter = adapter

        // The cursors can be closed here because every value has already been copied into Food
        // objects.
        foodCursor.close()
        foodMugmCursor.close()
        dbHelper.close()
    }

    override fun onFoodClick(makanan: Food) {
        val data = Intent()
        // The caller reads the chosen food's name from this extra key.
        data.putExtra("caldelix.android.recall.FOOD", makanan.name)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onFoodDetailClick(makanan: Food) {
        val intent = Intent(this, DetailMakanan::class.java)
        // Uses the same extra key as the result, but this activity stays open beneath the detail
        // screen.
        intent.putExtra("caldelix.android.recall.FOOD", makanan.name)
        startActivity(intent)
    }
}
