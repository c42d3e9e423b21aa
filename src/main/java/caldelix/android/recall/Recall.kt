/*
 * Shows one patient's food recall for one day from a Room database: the list of foods, nutrient
 * totals with each one's share of energy, energy per meal time, and a status against the patient's
 * needs. loadRecalls is the central step. It reads calAwal and patientId, resets selectedDate,
 * rebuilds the list, fills the total and status views and writes a history row; picking a day,
 * picking a patient or returning from the entry screen change one of those and then call it.
 * Moving the shown records to another day or patient goes through onDateSet or the drawer-close
 * callback. Both ask before overwriting existing data and then call saveRecallForDate or
 * saveRecall, which write the totals the last load left in the total fields. A long press starts
 * an action mode that collects rows in selectedItems for deletion, and the share item sends a text
 * summary to a messaging app.
 */
package caldelix.android.recall;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.view.iterator;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.nutrition.DecimalRounder;
import app.list.PatientAdapter;
import app.list.PatientClickListener;
import app.list.RecallAdapter;
import app.list.RecallClickListener;
import app.list.RecallLongClickListener;
import app.model.HistoryData;
import app.model.PatientData;
import app.model.RecallData;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import caldelix.android.recall.database.AppDatabase;

// Aktivitas utama dari fitur recall
class Recall : AppCompatActivity(), PatientClickListener, RecallClickListener,
    RecallLongClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Rows chosen in the delete action mode; onCreateActionMode and toggleSelection fill it, and
     * onDestroyActionMode empties it.
     */
    private val selectedItems = ArrayList<RecallData>()
    /**
     * True while the delete action mode is open; a tap on a row then toggles its selection instead
     * of opening it for editing.
     */
    private var inSelectionMode = false
    /**
     * The list handed to the adapter by the last load; adapter positions from the click callbacks
     * index into it, and the share text is built from it.
     */
    private var foodItems : List<RecallData> = emptyList()
    /**
     * The open action mode, which toggleSelection retitles or finishes.
     */
    private var mode : ActionMode? = null

    private lateinit var listMakanan : RecyclerView
    private lateinit var listPasien : RecyclerView

    private lateinit var drawerLayout : DrawerLayout

    /**
     * Start of the day shown; loadRecalls derives selectedDate and the history date from it, and
     * the title is formatted from it.
     */
    private var calAwal : Calendar = Calendar.getInstance()
    private var calAkhir : Calendar = Calendar.getInstance()
    /**
     * Chooses what onDateSet does with a picked day: false only shows that day, true moves the
     * shown day's records to it.
     */
    private var isChangingDate : Boolean = false
    /**
     * Set when the patient menu item opens the drawer; while it is set, a pick in the drawer only
     * changes patientId, and the move is decided when the drawer closes.
     */
    private var isSwitchingPatient : Boolean = false
    private var mToggle : ActionBarDrawerToggle? = null

    /**
     * Long form of the day, used as the activity title.
     */
    private val formatterBulan : SimpleDateFormat =
        SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault())
    /**
     * Day/month/year form stored as the date in history rows.
     */
    private val formatterTglRiwayat : SimpleDateFormat =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    /**
     * Compact year-month-day key, used as selectedDate in the recall queries and as the date part
     * of history ids.
     */
    private val formatterTgl : SimpleDateFormat =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault())

    private lateinit var txtEnergi : TextView
    private lateinit var txtProtein : TextView
    private lateinit var txtLemak : TextView
    private lateinit var txtKH : TextView
    private lateinit var txtSerat : TextView
    private lateinit var txtKebEnergi : TextView
    private lateinit var txtKebProtein : TextView
    private lateinit var txtKebLemak : TextView
    private lateinit var txtKebKH : TextView
    private lateinit var txtKebSerat : TextView
    private lateinit var txtIntEnergi : TextView
    private lateinit var txtIntProtein : TextView
    private lateinit var txtIntLemak : TextView
    private lateinit var txtIntKH : TextView
    private lateinit var txtIntSerat : TextView
    private lateinit var txtTotalMP : TextView
    private lateinit var txtTotalSP : TextView
    private lateinit var txtTotalMS : TextView
    private lateinit var txtTotalSS : TextView
    private lateinit var txtTotalMM : TextView
    private lateinit var txtTotalSM : TextView
    /**
     * An empty string stands for the "Tanpa Pasien" row; loadRecalls then leaves the need fields
     * blank.
     */
    private var patientId = ""
    /**
     * The patient a drawer switch moves the data away from; it is set when the switch starts and
     * restored by the Batal button.
     */
    private var previousPatientId = ""
    /**
     * Filled from the user's Firestore document and written into the share text; it stays empty
     * until that read succeeds.
     */
    private var nutritionistName = ""
    /**
     * Date key in formatterTgl form; loadRecalls resets it from calAwal, while onDateSet sets it
     * to the target day ahead of calAwal during a move.
     */
    private var selectedDate = ""

    /**
     * Totals of the day last loaded; saveRecall and saveRecallForDate write them to the target's
     * history, so they must still hold the source day's values when those run.
     */
    private var totalEnergi = 0.0
    private var totalProtein = 0.0
    private var totalLemak = 0.0
    private var totalKH = 0.0
    private var totalSerat = 0.0

    companion object {
        const val defaultRequestCode = 0
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawer_recall)

        // This instance is not closed in onCreate, because the drawer-close callback below keeps
        // querying it.
        val dbBuilder = Room.databaseBuilder(applicationContext, AppDatabase::class.java,
            "db_recall.db")
        // Schema changes drop the data instead of migrating it, and queries may run on the UI
        // thread; the same two settings are used wherever this class builds the database.
        dbBuilder.fallbackToDestructiveMigration()
        dbBuilder.allowMainThreadQueries()
        val db = dbBuilder.build()

        setSupportActionBar(findViewById(R.id.toolbarRecall))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Index 0 of dataAwal is a placeholder with an empty patientNo meaning no patient, so
        // patient rows start at adapter position 1 and positions match dataAwal indexes.
        val dataPasien = db.pasienDao().all
        val dataAwal : MutableList<PatientData> = ArrayList()
        dataAwal.add(PatientData("", "Tanpa Pasien", "", "",
            "", "", "", "", "", ""))
        for(data in dataPasien) {
            dataAwal.add(data)
        }

        listPasien = findViewById(R.id.listDrawerRecall)
        val patientAdapter = PatientAdapter(dataAwal, this)
        listPasien.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,
            false)
        listPasien.adapter = patientAdapter

        drawerLayout = findViewById(R.id.drawer_layout)
        // Wraps the drawer so that closing it after a patient switch decides whether the shown
        // records are moved.
        mToggle = object : ActionBarDrawerToggle(this, drawerLayout, 0, 0) {
            override fun onDrawerClosed(view : View) {
                super.onDrawerClosed(view)

                // Acts only when the switch came from the patient menu item and a different
                // patient was picked; a plain close, or picking the same patient, does nothing.
                if(isSwitchingPatient && patientId != previousPatientId) {
                    // The new patient's records on this day would be cleared by the move, so the
                    // user chooses: Yakin moves the shown records over, Tidak only shows the new
                    // patient's day, and Batal goes back to the old patient.
                    if(db.recallDao().getFoods(patientId, selectedDate)
                            .isNotEmpty()) {
                        AlertDialog.Builder(this@Recall)
                            .setMessage("Pasien tersebut sudah ada datanya." +
                                    " Apakah Anda yakin ingin mengganti data lama" +
                                    " pada pasien tersebut dengan data baru ini?")
                            .setPositiveButton("Yakin", DialogInterface.
                            OnClickListener(fun(_ : DialogInterface, _ : Int) {
                                // patientId already holds the new pick, so this moves the records
                                // from the old patient to it.
                                saveRecall(previousPatientId)
                            }))
                            .setNegativeButton("Tidak", DialogInterface.
                            OnClickListener(fun(_ : DialogInterface, _ : Int) {
                                // Shows the new patient's own records without moving any.
                                loadRecalls()
                            }))
                            .setNeutralButton("Batal", DialogInterface.
                            OnClickListener(fun(_ : DialogInterface, _ : Int) {
                                // The "Batal" button restores the highlight and patientId to
                                // previousPatientId, the patient shown before the switch.
                                for(clearData in listPasien) {
                                    // The loop runs over the RecyclerView's child views, so only
                                    // rows that are laid out now are cleared.
                                    clearData.isSelected = false
                                }
                                // Jika pasien tidak ditemukan, baris pertama dipilih
                                var indexData = 0
                                var cari = 0
                                for(cariData in dataAwal) {
                                    if(cariData.patientNo == previousPatientId) {
                                        indexData = cari
                                        break
                                    }
                                    cari++
                                }
                                // Returns null when that row is not laid out, and then no row is
                                // highlighted.
                                listPasien.findViewHolderForAdapterPosition(indexData)?.itemView?.isSelected = true
                                // No reload is needed: the list still shows previousPatientId's
                                // records, since onPatientClick skipped loadRecalls during the
                                // switch.
                                patientId = previousPatientId
                            }))
                            .show()
                    } else {
                        // With nothing to overwrite, the move happens without asking.
                        saveRecall(previousPatientId)
                    }
                }

                // Cleared on every close, even while a dialog above is still open, so a later pick
                // from a drawer opened another way applies at once.
                isSwitchingPatient = false
            }
        }

        // syncState makes the toolbar indicator match the drawer's current state.
        drawerLayout.addDrawerListener(mToggle!!)
        mToggle!!.syncState()

        txtEnergi = findViewById(R.id.txtTotalEnergi)
        txtProtein = findViewById(R.id.txtTotalProtein)
        txtLemak = findViewById(R.id.txtTotalLemak)
        txtKH = findViewById(R.id.txtTotalKH)
        txtSerat = findViewById(R.id.txtTotalSerat)

        txtKebEnergi = findViewById(R.id.txtKebEnergi)
        txtKebProtein = findViewById(R.id.txtKebProtein)
        txtKebLemak = findViewById(R.id.txtKebLemak)
        txtKebKH = findViewById(R.id.txtKebKH)
        txtKebSerat = findViewById(R.id.txtKebSerat)

        txtIntEnergi = findViewById(R.id.txtIntEnergi)
        txtIntProtein = findViewById(R.id.txtIntProtein)
        txtIntLemak = findViewById(R.id.txtIntLemak)
        txtIntKH = findViewById(R.id.txtIntKH)
        txtIntSerat = findViewById(R.id.txtIntSerat)

        // Energy views for the six meal times; loadRecalls matches each to one time string.
        txtTotalMP = findViewById(R.id.txtTotalMP)
        txtTotalSP = findViewById(R.id.txtTotalSP)
        txtTotalMS = findViewById(R.id.txtTotalMS)
        txtTotalSS = findViewById(R.id.txtTotalSS)
        txtTotalMM = findViewById(R.id.txtTotalMM)
        txtTotalSM = findViewById(R.id.txtTotalSM)

        val fabBaru = findViewById<FloatingActionButton>(R.id.fabBaru)
        // Opens the entry screen for a new record of the current patient and day; request code 3
        // makes onActivityResult reload the list when it returns RESULT_OK.
        fabBaru.setOnClickListener {
            val bukaRecall = Intent(this, IsiRecall::class.java)
            bukaRecall.putExtra("caldelix.android.recall.JENIS_ISI", "Baru")
            bukaRecall.putExtra("caldelix.android.recall.PASIEN_ID", patientId)
            bukaRecall.putExtra("caldelix.android.recall.TANGGAL", selectedDate)
            startActivityForResult(bukaRecall, 3)
        }

        val tblRecallBawah = findViewById<LinearLayout>(R.id.tblRecallBawah)
        val behavior = BottomSheetBehavior.from(tblRecallBawah)
        (findViewById(R.id.tblRecallBawah) as LinearLayout)
            .setOnClickListener{
                // A tap on the sheet collapses it when it is expanded and expands it from any
                // other state.
                behavior.setState(if(behavior.state == BottomSheetBehavior.STATE_EXPANDED)
                    BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED)
            }

        // The screen starts on the day before today, from 00:00:00 to 23:59:59.
        val cAwal = Calendar.getInstance()
        cAwal.add(Calendar.DATE, -1)
        val year = cAwal.get(Calendar.YEAR)
        val month = cAwal.get(Calendar.MONTH)
        val dayOfMonth = cAwal.get(Calendar.DAY_OF_MONTH)
        // The Kotlin index setter passes these as Calendar.set(year, month, day, hour, minute,
        // second).
        calAwal[year, month, dayOfMonth, 0, 0] = 0
        calAkhir[year, month, dayOfMonth, 23, 59] = 59

        title = formatterBulan.format(calAwal.time)

        val fs = FirebaseFirestore.getInstance()
        val user = FirebaseAuth.getInstance().currentUser
        // With no signed-in user there is no read, and the share text carries an empty name.
        if (user != null) {
            val userTask = fs.collection("UsersRecall").document(user.uid).get()
            val executor = TaskExecutors.MAIN_THREAD
            // Runs on the main thread; a missing document leaves nutritionistName unchanged, and a
            // missing name field sets it to empty.
            userTask.addOnSuccessListener(executor) { resultUser ->
                if (resultUser != null && resultUser.exists()) {
                    val namaRes = resultUser.get("name")
                    nutritionistName = namaRes?.toString() ?: ""
                }
            }
            userTask.addOnFailureListener(executor, FailureListener.instance)
        }

        // Must come after the text view lookups above: loadRecalls writes to those lateinit
        // fields, which throw if used before they are assigned.
        loadRecalls()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_recall, menu)
        return true
    }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a screen started with code 3 that returns RESULT_OK triggers a reload.
        if(requestCode == 3 && resultCode == Activity.RESULT_OK) {
            loadRecalls()
        }
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        when (item.itemId) {
            R.id.action_pasien -> {
                // Opening the drawer from this item starts a switch; the pick is held until the
                // drawer closes.
                isSwitchingPatient = true
                // The patient shown now is the one a pick in the drawer moves the data from.
                previousPatientId = patientId
                drawerLayout.openDrawer(GravityCompat.START)
                return true
            }
            R.id.action_kalender -> {
                // The picked day will only be shown.
                isChangingDate = false
                showDatePicker()
                return true
            }
            R.id.action_edit -> {
                // The picked day becomes the target for moving the shown records.
                isChangingDate = true
                showDatePicker()
                return true
            }
            R.id.action_share -> {
                // Each section starts as its bare header, and foods are added under the header of
                // their meal time; a section that still equals its header had no foods and is left
                // out below.
                var pagi = "*Makan Pagi:*\n"
                var snackPagi = "*Snack Pagi:*\n"
                var siang = "*Makan Siang:*\n"
                var snackSiang = "*Snack Siang:*\n"
                var malam = "*Makan Malam:*\n"
                var snackMalam = "*Snack Malam:*\n"
                foodItems.forEach { itm ->
                    val node = if(itm.processing != "Segar") {
                        getString(R.string.con_nama, itm.foodName, itm.processing)
                    } else {
                        itm.foodName
                    }
                    // A time matching none of the six strings adds nothing to the text.
                    when(itm.time) {
                        "Makan Pagi" -> pagi += "$node: ${itm.weight} gram\n"
                        "Snack Pagi" -> snackPagi += "$node: ${itm.weight} gram\n"
                        "Makan Siang" -> siang += "$node: ${itm.weight} gram\n"
                        "Snack Siang" -> snackSiang += "$node: ${itm.weight} gram\n"
                        "Makan Malam" -> malam += "$node: ${itm.weight} gram\n"
                        "Snack Malam" -> snackMalam += "$node: ${itm.weight} gram\n"
                    }
                }

                // Example: with only a breakfast of two foods, bagi gets the "Makan Pagi" header,
                // two food lines and a blank line, then the nutrient block.
                var bagi = ""
                if(pagi != "*Makan Pagi:*\n") {
                    bagi += "$pagi\n"
                }
                if(snackPagi != "*Snack Pagi:*\n") {
                    bagi += "$snackPagi\n"
                }
                if(siang != "*Makan Siang:*\n") {
                    bagi += "$siang\n"
                }
                if(snackSiang != "*Snack Siang:*\n") {
                    bagi += "$snackSiang\n"
                }
                if(malam != "*Makan Malam:*\n") {
                    bagi += "$malam\n"
                }
                if(snackMalam != "*Snack Malam:*\n") {
                    bagi += "$snackMalam\n"
                }
                bagi += "*Kandungan Zat Gizi:*\n"
                // The nutrient lines reuse the texts loadRecalls last put into the total views.
                bagi += "Energi: ${txtEnergi.text} KKal\n"
                bagi += "${txtProtein.text}\n"
                bagi += "${txtLemak.text}\n"
                bagi += "${txtKH.text}\n"
                bagi += "${txtSerat.text}\n"
                bagi += "\n_created by: $nutritionistName"
                bagi += "_\n_in My Food Record App_"
                // setPackage limits the intent to one app; when that app is not installed,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    setPackage("com.whatsapp")
                    putExtra(Intent.EXTRA_TEXT, bagi)
                }
                try {
                    startActivity(sendIntent)
                } catch(ex : android.content.ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.wa_gagal),
                        Toast.LENGTH_LONG).show()
                }
                return true
            }
        }

        // Other items, including the toolbar home button, go to the drawer toggle, which opens or
        // closes the drawer for the home button.
        return mToggle!!.onOptionsItemSelected(item)
    }

    // Fungsi untuk menampilkan kalender
    private fun showDatePicker() {
        // The picker opens on yesterday whatever day is shown, and its max date is today at the
        // current time, so no future day can be picked.
        val cAwal = Calendar.getInstance()
        cAwal.add(Calendar.DATE, -1)
        val year = cAwal.get(Calendar.YEAR)
        val month = cAwal.get(Calendar.MONTH)
        val dayOfMonth = cAwal.get(Calendar.DAY_OF_MONTH)
        val dpd = DatePickerDialog(this, this,
            year, month, dayOfMonth)
        val dp = dpd.datePicker
        cAwal.add(Calendar.DATE, 1)
        dp.maxDate = cAwal.timeInMillis
        dpd.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // A separate database instance, closed at the end of this method.
        val dbBuilder = Room.databaseBuilder(applicationContext, AppDatabase::class.java,
            "db_recall.db")
        dbBuilder.fallbackToDestructiveMigration()
        dbBuilder.allowMainThreadQueries()
        val db = dbBuilder.build()

        // Viewing only: calAwal moves to the picked day and the list reloads.
        if(!isChangingDate) {
            calAwal[year, month, dayOfMonth, 0, 0] = 0
            calAkhir[year, month, dayOfMonth, 23, 59] = 59

            title = formatterBulan.format(calAwal.time)
            loadRecalls()
        } else {
            // tglLama keeps the key of the day being moved from, because selectedDate is set to
            // the target before the check.
            val tglLama = selectedDate
            val calBaru = Calendar.getInstance()
            calBaru[year, month, dayOfMonth, 0, 0] = 0
            selectedDate = formatterTgl.format(calBaru.time)

            // The target day's records for this patient would be cleared, so the user picks Yakin
            // to move anyway, Tidak to only view the target day, or Batal to stay.
            if(db.recallDao().getFoods(patientId, selectedDate).isNotEmpty()) {
                AlertDialog.Builder(this@Recall)
                    .setMessage("Tanggal tersebut sudah ada datanya." +
                            " Apakah Anda yakin ingin mengganti data lama" +
                            " pada tanggal tersebut dengan data baru ini?")
                    .setPositiveButton("Yakin", DialogInterface.
                    OnClickListener(fun(_ : DialogInterface, _ : Int) {
                        calAwal[year, month, dayOfMonth, 0, 0] = 0
                        calAkhir[year, month, dayOfMonth, 23, 59] = 59
                        // calAwal is moved first, so saveRecallForDate titles the screen and dates
                        // the new history row with the target day.
                        saveRecallForDate(tglLama)
                    }))
                    .setNegativeButton("Tidak", DialogInterface.
                    OnClickListener(fun(_ : DialogInterface, _ : Int) {
                        calAwal[year, month, dayOfMonth, 0, 0] = 0
                        calAkhir[year, month, dayOfMonth, 23, 59] = 59
                        title = formatterBulan.format(calAwal.time)
                        // Nothing is moved; the target day is only shown.
                        loadRecalls()
                    }))
                    .setNeutralButton("Batal", DialogInterface.
                    OnClickListener(fun(_ : DialogInterface, _ : Int) {
                        // calAwal still holds the old day, so this puts selectedDate back to the
                        // day shown.
                        selectedDate = formatterTgl.format(calAwal.time)
                    }))
                    .show()
            } else {
                calAwal[year, month, dayOfMonth, 0, 0] = 0
                calAkhir[year, month, dayOfMonth, 23, 59] = 59
                saveRecallForDate(tglLama)
            }

            // Reset as soon as the dialog is shown, before any of its buttons is pressed.
            isChangingDate = false
        }
        // The dialog buttons run after this close; the methods they call open their own database.
        db.close()
    }

    // Fungsi untuk memuat recall ke dalam app
    private fun loadRecalls() {
        val dbBuilder = Room.databaseBuilder(applicationContext, AppDatabase::class.java,
            "db_recall.db")
        dbBuilder.fallbackToDestructiveMigration()
        dbBuilder.allowMainThreadQueries()
        val db = dbBuilder.build()

        // After a load, selectedDate matches calAwal again, which replaces any target key
        // onDateSet left in it.
        selectedDate = formatterTgl.format(calAwal.time)
        val foods = db.recallDao().getFoods(patientId, selectedDate)
        listMakanan = findViewById(R.id.ListRecall)
        // A new adapter is built on each load; foodItems holds the same list, so click positions
        // index it.
        val recallAdapter = RecallAdapter(this, foods, this, this)
        listMakanan.layoutManager = LinearLayoutManager(this,
            RecyclerView.VERTICAL, false)
        listMakanan.adapter = recallAdapter

        foodItems = foods
        val rounder = DecimalRounder()
        totalEnergi = db.recallDao().getEnergy(patientId, selectedDate)
        totalProtein = db.recallDao().getProtein(patientId, selectedDate)
        totalLemak = db.recallDao().getFat(patientId, selectedDate)
        totalKH = db.recallDao().getCarbohydrate(patientId, selectedDate)
        totalSerat = db.recallDao().getFiber(patientId, selectedDate)

        var persenProtein = 0.0
        var persenLemak = 0.0
        var persenKH = 0.0

        // Share of energy from each macronutrient at 4 kcal per gram of protein and carbohydrate
        // and 9 per gram of fat: 50 g protein of 2000 gives 400 * 50 / 2000 = 10, and 60 g fat
        // gives 900 * 60 / 2000 = 27. With zero energy the shares stay 0 instead of becoming NaN
        // or Infinity.
        if (totalEnergi > 0) {
            persenProtein = 400 * totalProtein / totalEnergi
            persenLemak = 900 * totalLemak / totalEnergi
            persenKH = 400 * totalKH / totalEnergi
        }

        txtEnergi.text = getString(R.string.con_energi,
            rounder.format(totalEnergi))
        txtProtein.text = getString(R.string.con_persengram,
            rounder.format(totalProtein), rounder.format(persenProtein))
        txtLemak.text = getString(R.string.con_persengram,
            rounder.format(totalLemak), rounder.format(persenLemak))
        txtKH.text = getString(R.string.con_persengram,
            rounder.format(totalKH), rounder.format(persenKH))
        txtSerat.text = getString(R.string.con_serat,
            rounder.format(totalSerat))

        // Cleared first, so a meal time with no intake row shows nothing.
        txtTotalMP.text = ""
        txtTotalSP.text = ""
        txtTotalMS.text = ""
        txtTotalSS.text = ""
        txtTotalMM.text = ""
        txtTotalSM.text = ""
        var persenEnergi = 0.0
        // Example: a "Makan Pagi" row with 500 of 2000 total energy shows 500 and 100 * 500 / 2000
        // = 25.
        for(inta in db.recallDao().getIntakes(patientId, selectedDate)) {
            if (totalEnergi > 0) {
                persenEnergi = 100 * inta.energy / totalEnergi
            }
            when (inta.time) {
                "Makan Pagi" -> txtTotalMP.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
                "Snack Pagi" -> txtTotalSP.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
                "Makan Siang" -> txtTotalMS.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
                "Snack Siang" -> txtTotalSS.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
                "Makan Malam" -> txtTotalMM.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
                "Snack Malam" -> txtTotalSM.text = getString(R.string.con_persen,
                    rounder.format(inta.energy), rounder.format(persenEnergi))
            }
        }

        // Needs come from the patient record as stored text; with no patient they are blank, which
        // leaves each status below blank too.
        if(patientId != "") {
            val dataPas = db.pasienDao().getById(patientId)
            txtKebEnergi.text = dataPas.energy
            txtKebProtein.text = dataPas.proteinGram
            txtKebLemak.text = dataPas.fatGram
            txtKebKH.text = dataPas.carbsGram
            txtKebSerat.text = dataPas.fiber
        } else {
            txtKebEnergi.text = ""
            txtKebProtein.text = ""
            txtKebLemak.text = ""
            txtKebKH.text = ""
            txtKebSerat.text = ""
        }

        setIntakeStatus(totalEnergi, txtKebEnergi, txtIntEnergi)
        setIntakeStatus(totalProtein, txtKebProtein, txtIntProtein)
        setIntakeStatus(totalLemak, txtKebLemak, txtIntLemak)
        setIntakeStatus(totalKH, txtKebKH, txtIntKH)
        // Fiber has two statuses: below the need it shows int_kurang, at or above it int_baik; a
        // blank or non-numeric need leaves it empty.
        val kebSerat = txtKebSerat.text.toString()
        if(kebSerat.toDoubleOrNull() == null) {
            txtIntSerat.text = ""
        } else {
            txtIntSerat.text = if(totalSerat < kebSerat.toDouble()) {
                getString(R.string.int_kurang)
            } else {
                getString(R.string.int_baik)
            }
        }

        // The history id joins the patient and the date key, so with no patient it starts with the
        // hyphen.
        val dataHar = HistoryData(patientId + "-" + selectedDate,
            patientId, formatterTglRiwayat.format(calAwal.time),
            totalEnergi, totalProtein, totalLemak, totalKH, totalSerat)
        // A day with any positive total goes through update, and an all-zero day through insert.
        if(totalEnergi > 0 || totalProtein > 0 || totalLemak > 0
            || totalKH > 0 || totalSerat > 0) {
            db.riwayatDao().update(dataHar)
        } else {
            db.riwayatDao().insert(dataHar)
        }
        db.close()
    }

    // Fungsi untuk membandingkan zat gizi dengan kebutuhan zat gizi
    private fun setIntakeStatus(intake : Double,
                                txtKeb : TextView,
                                txtInt : TextView) {
        // An empty need field, or one that is no number such as a lone ".", leaves the status
        // empty. Otherwise intake is compared as a
        // percentage of the need: below 70, 70 to 79, 80 to 89, 90 to 119, and 120 or above each
        // map to one status string.
        txtInt.text = if(txtKeb.text.toString().toDoubleOrNull() == null) {
            ""
        } else {
            // Example: intake 1500 with a need of "2000" gives 75, which falls in the second band
            // and shows int_sedang. A need of "0" gives Infinity, or NaN for zero intake; both
            // fail every comparison and reach int_kelebihan.
            val persenKeb = 100 * intake /
                    txtKeb.text.toString().toDouble()
            if(persenKeb < 70) {
                getString(R.string.int_berat)
            } else if(persenKeb < 80) {
                getString(R.string.int_sedang)
            } else if(persenKeb < 90) {
                getString(R.string.int_ringan)
            } else if(persenKeb < 120) {
                getString(R.string.int_normal)
            } else {
                getString(R.string.int_kelebihan)
            }
        }
    }

    // Fungsi untuk menyimpan recall ke riwayat
    private fun saveRecallForDate(dateStr : String) {
        // Must run before any load of the target day, since the totals fields still hold the
        // source day's values, which become the target's history.
        val dbBuilder = Room.databaseBuilder(applicationContext, AppDatabase::class.java,
            "db_recall.db")
        dbBuilder.fallbackToDestructiveMigration()
        dbBuilder.allowMainThreadQueries()
        val db = dbBuilder.build()

        // This runs after calAwal has been moved to the new day, so the title uses the new date.
        title = formatterBulan.format(calAwal.time)

        // Records are moved from the old date dateStr to selectedDate for the same patient; the
        // new date's history row takes the moved totals and the old date's row is left with none.
        db.recallDao().clearDay(patientId, selectedDate)
        // The target is cleared just before this, so afterwards it holds only the moved records.
        db.recallDao().moveToDate(patientId, dateStr, selectedDate)
        val dataHar = HistoryData("$patientId-$selectedDate",
            patientId, formatterTglRiwayat.format(calAwal.time),
            totalEnergi, totalProtein, totalLemak, totalKH, totalSerat)
        db.riwayatDao().insert(dataHar)
        // dateStr must be in formatterTgl form, otherwise parse throws.
        val dataHarNow = HistoryData("$patientId-$dateStr",
            patientId, formatterTglRiwayat.format(formatterTgl.parse(dateStr)!!),
            0.0, 0.0, 0.0, 0.0, 0.0)
        // The zeroed row for the old day goes through update when the moved day had any positive
        // total, and through insert when it had none.
        if(totalEnergi > 0 || totalProtein > 0 || totalLemak > 0
            || totalKH > 0 || totalSerat > 0) {
            db.riwayatDao().update(dataHarNow)
        } else {
            db.riwayatDao().insert(dataHarNow)
        }
        db.close()
    }

    // Fungsi untuk menyimpan recall ke aplikasi dan riwayat
    private fun saveRecall(passedId : String) {
        // Runs with patientId already set to the new patient while the totals still come from the
        // load for passedId, since onPatientClick skipped loadRecalls during the switch.
        val dbBuilder = Room.databaseBuilder(applicationContext, AppDatabase::class.java,
            "db_recall.db")
        dbBuilder.fallbackToDestructiveMigration()
        dbBuilder.allowMainThreadQueries()
        val db = dbBuilder.build()

        // Records for selectedDate are moved from passedId, the patient shown before the switch,
        // to the current patientId, whose history row takes the moved totals; passedId's row is
        // left with none.
        db.recallDao().clearDay(patientId, selectedDate)
        // clearDay just before this empties the new patient's day, so only the moved records end
        // up there.
        db.recallDao().moveToPatient(patientId, passedId, selectedDate)
        val dataHar = HistoryData("$patientId-$selectedDate",
            patientId, formatterTglRiwayat.format(calAwal.time),
            totalEnergi, totalProtein, totalLemak, totalKH, totalSerat)
        db.riwayatDao().insert(dataHar)
        // The old patient's row for the same day is zeroed, since its records were moved away.
        val dataHarNow = HistoryData("$passedId-$selectedDate",
            passedId, formatterTglRiwayat.format(calAwal.time),
            0.0, 0.0, 0.0, 0.0, 0.0)
        if(totalEnergi > 0 || totalProtein > 0 || totalLemak > 0
            || totalKH > 0 || totalSerat > 0) {
            db.riwayatDao().update(dataHarNow)
        } else {
            db.riwayatDao().insert(dataHarNow)
        }
        db.close()
    }

    override fun onPatientClick(pasien : PatientData, position : Int) {
        // A pick of the patient already in patientId does nothing.
        if(patientId != pasien.patientNo) {
            for(clearData in listPasien) {
                clearData.isSelected = false
            }
            patientId = pasien.patientNo
            // Outside a patient switch the pick is applied at once; during a switch the move waits
            // for the drawer to close, and previousPatientId keeps the patient shown before.
            if(!isSwitchingPatient) {
                previousPatientId = patientId
                loadRecalls()
            }
        }
    }

    override fun onRecallClick(dataRecall : RecallData, position : Int) {
        // Outside selection mode a tap opens the record for editing, found by the uid at this
        // position in foodItems; code 3 reloads the list on RESULT_OK.
        if(!inSelectionMode) {
            val isiRecall = Intent(this, IsiRecall::class.java)
            isiRecall.putExtra("caldelix.android.recall.JENIS_ISI", "Update")
            isiRecall.putExtra("caldelix.android.recall.PASIEN_ID", patientId)
            isiRecall.putExtra("caldelix.android.recall.TANGGAL", selectedDate)
            isiRecall.putExtra("caldelix.android.recall.RECALL_ID",
                foodItems[position].uid)
            startActivityForResult(isiRecall, 3)
        } else {
            // In selection mode the row's highlight and its membership in selectedItems flip
            // together.
            listMakanan.findViewHolderForAdapterPosition(position)!!.itemView.apply { isSelected = !isSelected }
            toggleSelection(position)
        }
    }

    override fun onRecallLongClick(dataRecall : RecallData, position : Int) {
        // The highlight flips before the mode check, so a long press in selection mode acts like a
        // tap.
        listMakanan.findViewHolderForAdapterPosition(position)!!.itemView.apply { isSelected = !isSelected }

        if(inSelectionMode) {
            toggleSelection(position)
            return
        }

        // Starting the mode selects the long-pressed row as the first item, titled "1 selected".
        startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode : ActionMode, menu : Menu?) : Boolean {
                inSelectionMode = true
                mode.menuInflater.inflate(R.menu.menu_delete, menu)
                this@Recall.mode = mode

                selectedItems?.add(foodItems[position])
                mode.title = "${selectedItems?.size} selected"
                return true
            }

            override fun onPrepareActionMode(mode : ActionMode?, menu : Menu?) : Boolean {
                // Returning false tells the framework the menu needs no update.
                return false
            }

            override fun onActionItemClicked(mode : ActionMode?,
                                             item : MenuItem?) : Boolean {
                return when(item?.itemId) {
                    R.id.action_delete -> {
                        // Yakin deletes each selected record, reloads and finishes the mode; Tidak
                        // finishes the mode, which drops the selection; Batal only closes the
                        // dialog and leaves the mode open.
                        selectedItems?.apply {
                            AlertDialog.Builder(this@Recall)
                                .setMessage("Apakah Anda yakin ingin" +
                                        " menghapus data ini?")
                                .setPositiveButton("Yakin", DialogInterface.
                                OnClickListener(fun(_ : DialogInterface,
                                                    _ : Int) {
                                    val dbBuilder = Room.databaseBuilder(applicationContext,
                                        AppDatabase::class.java,
                                        "db_recall.db")
                                    dbBuilder.fallbackToDestructiveMigration()
                                    dbBuilder.allowMainThreadQueries()
                                    val db = dbBuilder.build()

                                    for(itm in selectedItems) {
                                        db.recallDao().deleteFoods(itm)
                                    }
                                    db.close()
                                    loadRecalls()
                                    // finish then runs onDestroyActionMode, which clears the
                                    // selection and reloads once more.
                                    mode?.finish()
                                }))
                                .setNegativeButton("Tidak", DialogInterface.
                                OnClickListener(fun(_ : DialogInterface,
                                                    _ : Int) {
                                    mode?.finish()
                                }))
                                .setNeutralButton("Batal",
                                    NoOpDialogListener.instance)
                                .show()
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onDestroyActionMode(mode : ActionMode?) {
                // Runs however the mode ends, including when toggleSelection finishes it after the
                // last row is deselected.
                selectedItems?.clear()
                inSelectionMode = false
                loadRecalls()
            }
        })
    }

    private fun toggleSelection(position : Int) {
        // contains and remove go by RecallData equality. Example: with two rows selected,
        // deselecting one retitles the mode to "1 selected"; deselecting the last one finishes it.
        selectedItems?.apply {
            if(contains(foodItems[position])) {
                remove(foodItems[position])
            } else {
                add(foodItems[position])
            }
        }

        if(selectedItems?.size == 0) {
            mode!!.finish()
        } else {
            mode!!.title = "${selectedItems?.size} selected"
        }
    }
}
