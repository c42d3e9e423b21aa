/*
 * Shows one patient's recorded food history. A side drawer lists the patients, and picking one
 * stores its register number in selectedRegister, reloads the history and graph tab fragments, and
 * recomputes the nutrient summary. refreshNutrition reads summed nutrients and the patient's
 * stored needs from the Room database and writes them into the upper and lower boxes. It then
 * grades each intake with updateIntakeStatus, which parses the need back out of its TextView. The
 * fragments are captured in onAttachFragment as the pager attaches them, and a floating button
 * exports the chosen patient's needs and daily history to a semicolon-separated CSV that is
 * offered through a share chooser.
 */
package caldelix.android.recall.tab

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.iterator
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager.widget.ViewPager
import app.list.PatientAdapter
import app.list.PatientClickListener
import app.model.PatientData
import app.nutrition.DecimalRounder
import app.nutrition.ui.GraphFragment
import app.nutrition.ui.RiwayatFragment
import app.nutrition.ui.TabPagerAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import caldelix.android.recall.R
import caldelix.android.recall.database.AppDatabase
import java.io.File
import java.io.FileWriter

/**
 * Acts as its own PatientClickListener, so the drawer adapter reports row taps straight to
 * onPatientClick.
 */
class ContainerRiwayat: AppCompatActivity(), PatientClickListener {

    //layout drawer
    private lateinit var patientList: RecyclerView
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var drawerLayout: DrawerLayout

    //fragment pada tab
    private lateinit var riwayatFragment: RiwayatFragment
    private lateinit var riwayatGrafFragment: GraphFragment

    // rata-rata, kebutuhan dan intake pasien
    private lateinit var avgEnergy: TextView
    private lateinit var avgProtein: TextView
    private lateinit var avgFat: TextView
    private lateinit var avgCarbs: TextView
    private lateinit var avgFiber: TextView

    private lateinit var needEnergy: TextView
    private lateinit var needProtein: TextView
    private lateinit var needFat: TextView
    private lateinit var needCarbs: TextView
    private lateinit var needFiber: TextView

    private lateinit var intakeEnergy: TextView
    private lateinit var intakeProtein: TextView
    private lateinit var intakeFat: TextView
    private lateinit var intakeCarbs: TextView
    private lateinit var intakeFiber: TextView

    /**
     * Register number of the chosen patient. The empty string means no patient and is also the
     * start value; refreshNutrition and the export both check for it.
     */
    var selectedRegister:String = ""
    var initialLoad = true

    /**
     * Reached from the drawer adapter. riwayatFragment and riwayatGrafFragment must already be
     * attached through onAttachFragment, because they are lateinit.
     */
    override fun onPatientClick(pasien: PatientData, position: Int) {
        // A tap on the patient already chosen does nothing, so the reloads below run only when the
        // choice really changes.
        if (selectedRegister != pasien.patientNo) {
            // This uses the androidx.core ViewGroup iterator over the RecyclerView's child views,
            // so only the rows currently laid out lose their selected state.
            for (data in patientList) {
                data.isSelected = false
            }
            // selectedRegister is updated before the reloads so that refreshNutrition queries the
            // newly chosen patient.
            selectedRegister = pasien.patientNo

            riwayatFragment.loadRiwayat()
            riwayatGrafFragment.loadData()
            refreshNutrition()
        }
    }

    private fun refreshNutrition() {
        // A fresh database handle is built for each refresh and closed further down. Main-thread
        // queries are allowed, so the sums run synchronously on the UI thread.
        val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "db_recall.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries().build()
        val round = DecimalRounder()

        // kotak atas
        val energy = db.riwayatDao().sumEnergy(selectedRegister)
        val protein = db.riwayatDao().sumProtein(selectedRegister)
        val fat = db.riwayatDao().sumFat(selectedRegister)
        val carbs = db.riwayatDao().sumCarbs(selectedRegister)
        val fibre = db.riwayatDao().sumFiber(selectedRegister)

        var proteinPercent = .0
        var fatPercent = .0
        var carbsPercent = .0

        // persen energi: protein dan KH 4 kkal/g, lemak 9 kkal/g
        if (energy > 0) {
            // Grams become a share of energy. For example, protein 50 g at 2000 kcal gives 50 *
            // 400 / 2000 = 10 percent, and fat 60 g gives 60 * 900 / 2000 = 27 percent. With zero
            // energy the guard skips this, and all three percentages stay 0 instead of dividing by
            // zero.
            proteinPercent = protein * 400 / energy
            fatPercent = fat * 900 / energy
            carbsPercent = carbs * 400 / energy
        }

        avgEnergy.text = getString(R.string.con_energi, round.format(energy))
        avgProtein.text = getString(R.string.con_persengram, round.format(protein), round.format(proteinPercent))
        avgFat.text = getString(R.string.con_persengram, round.format(fat), round.format(fatPercent))
        avgCarbs.text = getString(R.string.con_persengram, round.format(carbs), round.format(carbsPercent))
        avgFiber.text = getString(R.string.con_serat, round.format(fibre))

        // kotak bawah: kebutuhan dan intake
        if (selectedRegister != "") {
            // Needs come from the stored patient record as text and are shown unchanged.
            val patient = db.pasienDao().getById(selectedRegister)

            needEnergy.text = patient.energy
            needProtein.text = patient.proteinGram
            needFat.text = patient.fatGram
            needCarbs.text = patient.carbsGram
            needFiber.text = patient.fiber
        } else {
            // With no patient the needs are blanked, which in turn makes every intake status below
            // blank.
            needEnergy.text = ""
            needProtein.text = ""
            needFat.text = ""
            needCarbs.text = ""
            needFiber.text = ""
        }
        // The statuses after this read only the TextViews filled above, so the needs must be
        // written before updateIntakeStatus parses them.
        db.close()

        updateIntakeStatus(energy, needEnergy, intakeEnergy)
        updateIntakeStatus(protein, needProtein, intakeProtein)
        updateIntakeStatus(fat, needFat, intakeFat)
        updateIntakeStatus(carbs, needCarbs, intakeCarbs)

        // Fiber has only two grades: an intake below the need gives int_kurang, and an intake
        // equal to or above it gives int_baik, with no upper limit.
        val fiberNeedText = needFiber.text.toString()
        intakeFiber.text = when {
            fiberNeedText.toDoubleOrNull() == null -> {
                ""
            }
            fibre < fiberNeedText.toDouble() -> {
                getString(R.string.int_kurang)
            }
            else -> {
                getString(R.string.int_baik)
            }
        }
    }

    /**
     * Grades an intake as a percentage of the need text. For example, intake 1500 with need "2000"
     * gives 75, which fails the below-70 test and passes the below-80 test, so the result is
     * int_sedang.
     */
    private fun updateIntakeStatus(intake:Double, need:TextView, statusTextView: TextView) {
        val txtNeed = need.text.toString()
        val status = when {
            // An empty need, or one that is no number such as a lone ".", gives no status.
            txtNeed.toDoubleOrNull() == null -> {
                ""
            }
            // A need of "0" divides to Infinity, or to NaN when the intake is also 0. Neither is
            // below any threshold, so both fall through to int_kelebihan.
            intake * 100 / txtNeed.toDouble() < 70 -> {
                getString(R.string.int_berat)
            }
            intake * 100 / txtNeed.toDouble() < 80 -> {
                getString(R.string.int_sedang)
            }
            intake * 100 / txtNeed.toDouble() < 90 -> {
                getString(R.string.int_ringan)
            }
            // The int_normal band runs from 90 up to but not including 120 percent, and 120 or
            // more gives int_kelebihan.
            intake * 100 / txtNeed.toDouble() < 120 -> {
                getString(R.string.int_normal)
            }
            else -> {
                getString(R.string.int_kelebihan)
            }
        }

        statusTextView.text = status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawer_riwayat)

        // This handle is never closed here, because the upload click listener below queries it
        // each time the button is pressed.
        val db = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "db_recall.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries().build()

        // toolbar drawer
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarRiwayat))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // kotak atas
        avgEnergy = findViewById(R.id.txtRataEnergi)
        avgProtein = findViewById(R.id.txtRataProtein)
        avgFat = findViewById(R.id.txtRataLemak)
        avgCarbs = findViewById(R.id.txtRataKH)
        avgFiber = findViewById(R.id.txtRataSerat)

        // kotak bawah: kebutuhan dan intake
        needEnergy = findViewById(R.id.txtKebRataEnergi)
        needProtein = findViewById(R.id.txtKebRataProtein)
        needFat = findViewById(R.id.txtKebRataLemak)
        needCarbs = findViewById(R.id.txtKebRataKH)
        needFiber = findViewById(R.id.txtKebRataSerat)

        intakeEnergy = findViewById(R.id.txtIntRataEnergi)
        intakeProtein = findViewById(R.id.txtIntRataProtein)
        intakeFat = findViewById(R.id.txtIntRataLemak)
        intakeCarbs = findViewById(R.id.txtIntRataKH)
        intakeFiber = findViewById(R.id.txtIntRataSerat)

        // drawer
        drawerLayout = findViewById(R.id.drawer_layout)
        // Zero is passed for both the open and the close description resources of the drawer
        // toggle.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, 0, 0)

        drawerLayout.addDrawerListener(drawerToggle)
        // syncState sets the toolbar indicator to match the drawer's current open or closed state.
        drawerToggle.syncState()

        val data = db.pasienDao().getAll()
        val allData = ArrayList<PatientData>()
        // A placeholder row built from empty strings and a label goes first, so the list offers a
        // no-patient choice ahead of the stored patients.
        allData.add(PatientData("", "Tanpa Pasien", "", "", "", "", "", "", "", "" ))
        for (item in data) {
            allData.add(item)
        }

        patientList = findViewById(R.id.listDrawerRiwayat)

        // The activity is passed as the listener, which routes row taps to onPatientClick.
        val adapter = PatientAdapter(allData, this)

        patientList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        patientList.adapter = adapter

        // tab
        val adapterViewPager = TabPagerAdapter(supportFragmentManager)
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = adapterViewPager

        // grafik dimuat ulang ketika tab grafik dipilih
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (!initialLoad && adapterViewPager.count > 1) {
                    with(viewPager) {
                        currentItem = 1
                        currentItem = 0
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // Position 1 is treated as the graph tab, and its data is reloaded every time that
                // tab is selected.
                if (position == 1) {
                    riwayatGrafFragment.loadData()
                }
            }
        })
        // setupWithViewPager keeps the tab strip and the pager's current page in step in both
        // directions.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)

        // bottom sheet
        val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.tblRiwayatBawah))
        // Tapping the sheet's own layout toggles it through SheetToggleListener.
        findViewById<LinearLayout>(R.id.tblRiwayatBawah).setOnClickListener(SheetToggleListener(bottomSheetBehavior))

        findViewById<FloatingActionButton>(R.id.fabUplod).setOnClickListener {
            // Export needs a chosen patient; with the empty register only a toast is shown.
            if (selectedRegister != "") {
                val sehari = db.riwayatDao().getHistory(selectedRegister)
                val pasien = db.pasienDao().getById(selectedRegister)

                //directory dan file pasien.CSV
                val directory = File(filesDir, "pasien")
                // mkdirs creates the folder on first use and does nothing once it exists. The file
                // name is fixed, and FileWriter truncates the file, so each export replaces the
                // previous one.
                directory.mkdirs()
                val file = File(directory, "pasien.csv")
                try {
                    // Menulis data pasien ke file CSV
                    val output = FileWriter(file)
                    // Fields are split by ';' and lines by '\n'. The file holds the name and
                    // register, a blank line, five need rows, another blank line, and then a
                    // header followed by one row per recorded day.
                    output.append("Nama")
                    output.append(';')
                    output.append(pasien.patientName)
                    output.append('\n')
                    output.append("No. Register")
                    output.append(';')
                    output.append(pasien.patientNo)
                    output.append('\n')
                    output.append('\n')
                    output.append("Kebutuhan Zat Gizi Pasien")
                    output.append('\n')
                    output.append("Energi")
                    output.append(';')
                    output.append(pasien.energy)
                    output.append('\n')
                    output.append("Protein")
                    output.append(';')
                    output.append(pasien.proteinGram)
                    output.append('\n')
                    output.append("Lemak")
                    output.append(';')
                    output.append(pasien.fatGram)
                    output.append('\n')
                    output.append("KH")
                    output.append(';')
                    output.append(pasien.carbsGram)
                    output.append('\n')
                    output.append("Serat")
                    output.append(';')
                    output.append(pasien.fiber)
                    output.append('\n')
                    output.append('\n')
                    output.append("Riwayat Konsumsi Makanan")
                    output.append('\n')
                    output.append("Tanggal;Energi;Protein;Lemak;KH;Serat")
                    output.append('\n')

                    val round = DecimalRounder()
                    for (day in sehari) {
                        // Each day row follows the header's column order, with nutrients passed
                        // through DecimalRounder just like the on-screen totals.
                        output.append(day.date)
                        output.append(';')
                        output.append(round.format(day.energy))
                        output.append(';')
                        output.append(round.format(day.protein))
                        output.append(';')
                        output.append(round.format(day.fat))
                        output.append(';')
                        output.append(round.format(day.carbs))
                        output.append(';')
                        output.append(round.format(day.fiber))
                        output.append('\n')
                    }

                    output.close()
                } catch (ex: Exception) {
                    // A write failure returns early, so no share is attempted for that press.
                    Toast.makeText(this, "Error Backup Pasien", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                try {
                    // The authority must match the app's FileProvider declaration. getUriForFile
                    // throws IllegalArgumentException when the file lies outside the provider's
                    // configured paths, and that case is caught below.
                    val path= FileProvider.getUriForFile(this, "caldelix.android.recall.fileprovider", file)
                    if (path != null) {
                        val intent = Intent(Intent.ACTION_SEND)
                        // The read grant lets whichever app is picked in the chooser open the
                        // content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "text/csv"
                        intent.putExtra(Intent.EXTRA_STREAM, path)
                        startActivity(Intent.createChooser(intent, "SHARE"))
                    } else {
                        Toast.makeText(this, "Error Kirim Pasien", Toast.LENGTH_SHORT).show()
                    }
                } catch (ex: IllegalArgumentException) {
                    Toast.makeText(this, "Error Kirim Pasien", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(this, "Pilih nama pasien terlebih dahulu", Toast.LENGTH_SHORT).show()
            }
        }

        // Totals and statuses are filled when the screen first opens.
        refreshNutrition()
    }

    // ambil fragment yang dipasang pager, baru atau dipulihkan setelah activity dibuat ulang
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is RiwayatFragment) riwayatFragment = fragment
        if (fragment is GraphFragment) riwayatGrafFragment = fragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the drawer toggle handles menu items, so the home button opens and closes the
        // drawer, and any item the toggle does not handle returns false.
        return drawerToggle.onOptionsItemSelected(item)
    }

    /**
     * Flips the sheet: any state other than expanded expands it, including collapsed, hidden,
     * dragging and settling, and the expanded state collapses it.
     */
    class SheetToggleListener(private val behavior: BottomSheetBehavior<LinearLayout>) : View.OnClickListener {
        override fun onClick(view: View) {
            if (behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
