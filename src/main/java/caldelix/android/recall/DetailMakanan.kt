/*
 * Shows a detail screen for one food whose name arrives as an intent extra and also becomes the
 * screen title. Description and taxonomy rows are found by partial name match, composition rows by
 * exact name match in two tables. The values fill the text views, and sections with nothing to
 * show are collapsed. Carbohydrate, fat and protein grams become energy values drawn as a
 * percentage pie chart. The toolbar's up arrow goes back through onOptionsItemSelected.
 */
package caldelix.android.recall

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dao.FoodDatabaseHelper
import app.nutrition.ChartValueSnackbarListener
import app.nutrition.PercentLabelFormatter
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class DetailMakanan : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_makanan)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        val foodName = intent.getStringExtra("caldelix.android.recall.FOOD")
        title = foodName

        val txtKet = findViewById(R.id.txtKeteranganMakanan) as TextView
        val txtEn = findViewById(R.id.txtInggris) as TextView
        val txtSp = findViewById(R.id.txtSpesies) as TextView
        val txtGe = findViewById(R.id.txtGenus) as TextView
        val txtFa = findViewById(R.id.txtFamili) as TextView
        val txtGol = findViewById(R.id.txtGolonganAtas) as TextView
        val txtGolb = findViewById(R.id.txtGolonganBawah) as TextView
        val txtDae = findViewById(R.id.txtDaerah) as TextView

        val layDetailAtas = findViewById(R.id.layDetailAtas) as ConstraintLayout
        val layDetailBawah = findViewById(R.id.layDetailBawah) as ConstraintLayout

        val myDBHelper = FoodDatabaseHelper(this)
        val db = myDBHelper.readableDatabase

        // The LIKE patterns wrap the name in %, so any row containing the name matches; when
        // several match, the loops below overwrite the views and the last row wins.
        val keterangan = db.rawQuery("SELECT * FROM tbl_keterangan WHERE NAMA_DAERAH LIKE ?", arrayOf("%$foodName%"))
        val latin = db.rawQuery("SELECT * FROM tbl_latin WHERE NAMA_BAHAN LIKE ?", arrayOf("%$foodName%"))
        // Composition tables use exact equality, unlike the two LIKE lookups above.
        val komposisi = db.rawQuery("SELECT * FROM tbl_makanan WHERE NAMA_BAHAN = ?", arrayOf(foodName))
        val komposisi1 = db.rawQuery("SELECT * FROM tbl_makanan1 WHERE NAMA_BAHAN = ?", arrayOf(foodName))

        // Zero width and height params collapse a section, used when its query returned no rows.
        val lp = LinearLayout.LayoutParams(0, 0)
        if (keterangan.count == 0){
            layDetailAtas.layoutParams = lp
        }
        if (latin.count == 0){
            layDetailBawah.layoutParams = lp
        }

        while(keterangan.moveToNext()){
            var daerah = "-"
            val masakan = keterangan.getString(keterangan.getColumnIndexOrThrow("MASAKAN"))
            val gol = keterangan.getString(keterangan.getColumnIndexOrThrow("GOLONGAN"))

            // The formatted region field is split on "/"; only exactly two parts yield a region
            // (the trimmed second part), otherwise it stays "-".
            val namaDaerah = getString(R.string.con_titikdua, keterangan.getString(keterangan.getColumnIndexOrThrow("NAMA_DAERAH")))
            val namaDaerahlist = namaDaerah.split("/")
            if(namaDaerahlist.size == 2) daerah = namaDaerahlist[1].trim()

            txtKet.text = masakan
            txtDae.text = getString(R.string.con_titikdua, daerah)
            txtGol.text = getString(R.string.con_titikdua, gol)
        }

        while (latin.moveToNext()){
            val inggris = latin.getString(latin.getColumnIndexOrThrow("NAMA_INGGRIS"))
            val spesies = latin.getString(latin.getColumnIndexOrThrow("SPESIES"))
            val genus = latin.getString(latin.getColumnIndexOrThrow("GENUS"))
            val famili = latin.getString(latin.getColumnIndexOrThrow("FAMILI"))

            // Null columns show a bare "-" without the formatting applied to present values.
            txtEn.text = if (inggris != null) getString(R.string.con_titikdua, inggris) else "-"
            txtSp.text = if (spesies != null) getString(R.string.con_titikdua, spesies) else "-"
            txtGe.text = if (genus != null) getString(R.string.con_titikdua, genus) else "-"
            txtFa.text = if (famili != null) getString(R.string.con_titikdua, famili) else "-"

            val bahanLatin = latin.getString(latin.getColumnIndexOrThrow("GOLONGAN"))
            txtGolb.text = getString(R.string.con_titikdua, bahanLatin)

            // Even when a taxonomy row exists, the lower section is collapsed if all four naming
            // fields are null.
            if (inggris == null && spesies == null && genus == null && famili == null) layDetailBawah.layoutParams = lp
        }

        // Zero defaults mean a missing nutrient adds no slice and does not count toward the center
        // text check.
        var kh = 0.0
        var lemak = 0.0
        var prot = 0.0

        // Null columns keep the previous value, so the last non-null value across rows is used.
        while(komposisi.moveToNext()){
            if(!komposisi.isNull(komposisi.getColumnIndexOrThrow("KH"))) kh = komposisi.getDouble(komposisi.getColumnIndexOrThrow("KH"))
            if(!komposisi.isNull(komposisi.getColumnIndexOrThrow("LEMAK"))) lemak = komposisi.getDouble(komposisi.getColumnIndexOrThrow("LEMAK"))
            if(!komposisi.isNull(komposisi.getColumnIndexOrThrow("PROTEIN"))) prot = komposisi.getDouble(komposisi.getColumnIndexOrThrow("PROTEIN"))
        }

        // tbl_makanan1 is read second, so any non-null value there replaces the one from
        // tbl_makanan.
        while(komposisi1.moveToNext()){
            if(!komposisi1.isNull(komposisi1.getColumnIndexOrThrow("KH"))) kh = komposisi1.getDouble(komposisi1.getColumnIndexOrThrow("KH"))
            if(!komposisi1.isNull(komposisi1.getColumnIndexOrThrow("LEMAK"))) lemak = komposisi1.getDouble(komposisi1.getColumnIndexOrThrow("LEMAK"))
            if(!komposisi1.isNull(komposisi1.getColumnIndexOrThrow("PROTEIN"))) prot = komposisi1.getDouble(komposisi1.getColumnIndexOrThrow("PROTEIN"))
        }

        // All cursors are closed before the helper that owns the database.
        keterangan.close()
        latin.close()
        komposisi.close()
        komposisi1.close()
        myDBHelper.close()

        // Grams become energy at 4 per gram for carbohydrate and protein and 9 for fat. Example:
        // 10 g carbohydrate, 2 g fat and 5 g protein give 40, 18 and 20, so carbohydrate is 40/78,
        // about 51% of the chart.
        val khEn = (kh*4).toFloat()
        val lemakEn = (lemak*9).toFloat()
        val protEn = (prot*4).toFloat()

        val pieChart = findViewById(R.id.piechart) as PieChart

        pieChart.description.isEnabled = false
        pieChart.legend.isEnabled = false
        pieChart.isDrawHoleEnabled = false
        pieChart.setEntryLabelColor(Color.DKGRAY)
        // Percent mode makes each slice value its share of the summed energy, not the raw figure.
        pieChart.setUsePercentValues(true)
        // This later assignment wins over the earlier false, so a hole is drawn to hold the center
        // text.
        pieChart.isDrawHoleEnabled = true

        // Animate both chart phases (X and Y) over 2 seconds
        pieChart.animateXY(2000, 2000, Easing.EaseInOutQuad)

        // The center text changes when every energy value is zero.
        pieChart.centerText = if (khEn > 0 || lemakEn > 0 || protEn > 0) "Kontribusi Energi" else "Grafik tidak tersedia"
        pieChart.setOnChartValueSelectedListener(ChartValueSnackbarListener(pieChart))

        val colors = ArrayList<Int>()
        val entries = ArrayList<PieEntry>()

        // Entries and colors are added in step, protein, fat, then carbohydrate, so each color
        // lines up with its slice; non-positive values are skipped.
        if (protEn > 0) {
            entries.add(PieEntry(protEn, "Protein"))
            colors.add(Color.CYAN)
        }

        if (lemakEn > 0){
            entries.add(PieEntry(lemakEn, "Lemak"))
            colors.add(Color.YELLOW)
        }

        if (khEn > 0) {
            entries.add(PieEntry(khEn, "KH"))
            colors.add(ContextCompat.getColor(pieChart.context, R.color.Orange500))
        }

        // With no positive values the data set is empty and only the center text explains the
        // blank chart.
        val set = PieDataSet(entries, "Zat Gizi")
        set.colors = colors
        set.setValueTextColor(Color.DKGRAY)
        set.setValueTextSize(11f)
        set.valueFormatter = PercentLabelFormatter()
        set.sliceSpace = 3f
        pieChart.data = PieData(set)

    }

    /**
     * The home (up) button acts as back and consumes the event; other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
