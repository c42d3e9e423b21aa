/*
 * Records or edits one food-recall entry for a patient, chosen by meal time, food, cooking method,
 * household measure and weight, and saves it to a Room database. loadFood fills the per-100 g
 * nutrient values in dataMakananBase and the unit fields beratSatuan and urtAmount from a separate
 * SQLite food database. updateNutrition then scales those values to the entered weight, adds oil
 * for some cooking methods, and replaces dataMakanan, which the save reads. Weight edits,
 * household-measure edits and cooking-method changes all lead back to updateNutrition, so loadFood
 * must run before the figures can be nonzero.
 */
package caldelix.android.recall;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;

import app.nutrition.DecimalRounder;
import app.dao.FoodDatabaseHelper;
import app.model.Food;
import app.model.RecallData;

import androidx.room.Room;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import caldelix.android.recall.database.AppDatabase;

public final class IsiRecall extends AppCompatActivity {

    /**
     * Per-100 g values of the selected food. loadFood mutates its fields in place, and a null
     * nutrient is treated as 0 when scaling.
     */
    public final Food dataMakananBase = new Food("", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "");
    /**
     * The scaled totals for the entered weight, rebuilt on each updateNutrition call. Until one
     * runs, all values are the 0.0 defaults, and these values are what the save stores.
     */
    public Food dataMakanan = new Food("", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, "");
    public final String[] waktuOptions = {"Makan Pagi", "Snack Pagi", "Makan Siang",
            "Snack Siang", "Makan Malam", "Snack Malam"};
    /**
     * The order matters: updateNutrition adds oil by position, with 1 for deep frying and 2 for
     * stir frying, and loadFood resets the selection to 0 when the card is hidden.
     */
    public final String[] pengolahanOptions = {"Segar", "Goreng deep frying", "Tumis", "Rebus", "Kukus", "Panggang"};
    public String recallId = "", patientId = "", tanggal = "";
    /**
     * Gives second-resolution ids of fifteen characters, so two new entries made within the same
     * second get the same id.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
    public EditText urtInput;
    public EditText beratInput;
    /**
     * Grams per unit and unit count from the last applied household-measure row. The measure
     * watcher converts only while both are above 0, and loadFood resets them to 0.
     */
    public double urtAmount, beratSatuan;
    public TextView namaBahanText;
    public TextView energiText;
    public TextView proteinText;
    public TextView lemakText;
    public TextView khText;
    public TextView seratText;
    public TextView sumberText;
    public TextView keteranganUrtText;
    public androidx.cardview.widget.CardView cardPengolahan;
    public Spinner spWaktu, spPengolahan;
    public Button pickerBM, btnKirim;
    /**
     * Lets only the first failed check take focus, so the error shown is the earliest field in
     * check order.
     */
    public boolean hasError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isi_recall);
        // Main-thread queries are allowed, so the DAO read below runs on the UI thread. The
        // database is closed at the end of onCreate, and the save path builds its own instance.
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "db_recall.db");
        builder.fallbackToDestructiveMigration();
        builder.allowMainThreadQueries();
        AppDatabase database = builder.build();
        DecimalRounder FORMATTER = new DecimalRounder();

        // Set status bar color
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // Set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Get data from intent
        Intent intent = getIntent();
        String jenisisi = intent.getStringExtra("caldelix.android.recall.JENIS_ISI");
        patientId = intent.getStringExtra("caldelix.android.recall.PASIEN_ID");
        tanggal = intent.getStringExtra("caldelix.android.recall.TANGGAL");

        // Bind components
        urtInput = findViewById(R.id.txtURT);
        beratInput = findViewById(R.id.txtBerat);
        namaBahanText = findViewById(R.id.txtNamaBMIsi);
        energiText = findViewById(R.id.txtEnergiIsi);
        proteinText = findViewById(R.id.txtProteinIsi);
        lemakText = findViewById(R.id.txtLemakIsi);
        khText = findViewById(R.id.txtKHIsi);
        seratText = findViewById(R.id.txtSeratIsi);
        sumberText = findViewById(R.id.txtSumberIsi);
        keteranganUrtText = findViewById(R.id.txtKeteranganURT);
        cardPengolahan = findViewById(R.id.cardPengolahan);
        spWaktu = findViewById(R.id.spWaktu);
        spPengolahan = findViewById(R.id.spPengolahan);
        pickerBM = findViewById(R.id.pickerBM);
        btnKirim = findViewById(R.id.btnKirimCatat);

        // Initiate values
        ArrayAdapter<CharSequence> waktuAdapter = new ArrayAdapter(this,
                R.layout.spinner_judul, waktuOptions);
        // The meal-time spinner has no listener, because its choice does not change the nutrient
        // figures.
        waktuAdapter.setDropDownViewResource(R.layout.spinner_judul_dropdown);
        spWaktu.setAdapter(waktuAdapter);
        ArrayAdapter<CharSequence> pengolahanAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, pengolahanOptions);
        pengolahanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPengolahan.setAdapter(pengolahanAdapter);
        spPengolahan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                updateNutrition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        beratInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke in the weight field recomputes, including the setText calls from
                // the measure watcher and from update mode.
                updateNutrition();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        urtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Conversion needs a unit loaded by loadFood or by the measure picker. Otherwise
                // the typed count leaves the weight alone.
                if (s != null && s.length() != 0 && urtAmount > 0 && beratSatuan > 0) {
                    try {
                        double qty = Double.parseDouble(s.toString());
                        // For example, with a measure row of BERAT 50 and URT 1, typing 2 gives 2
                        // * 50 / 1 = 100 g. Writing that into the weight field fires its watcher,
                        // which recomputes the nutrients.
                        double newValue = qty * beratSatuan / urtAmount;
                        beratInput.setText(FORMATTER.format(newValue));
                    } catch (NumberFormatException e) {
                        // An entry that is not yet a number, such as a lone ".", leaves the weight
                        // as it is.
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Configure components
        if ("Update".equals(jenisisi)) {
            recallId = intent.getStringExtra("caldelix.android.recall.RECALL_ID");
            // Loads the stored entry by its id. Spinner positions are recovered by matching the
            // stored text labels, so a stored label not in the arrays leaves the spinner at its
            // default.
            RecallData recallDataAda = database.recallDao().getFood(recallId);
            for (int count = 0; count < waktuOptions.length; count++) {
                if (waktuOptions[count].equals(recallDataAda.time)) {
                    spWaktu.setSelection(count);
                    break;
                }
            }
            for (int count = 0; count < pengolahanOptions.length; count++) {
                if (pengolahanOptions[count].equals(recallDataAda.processing)) {
                    spPengolahan.setSelection(count);
                    break;
                }
            }
            btnKirim.setText(jenisisi);
            // This runs before loadFood, while both unit fields are still 0, so the measure
            // watcher does not overwrite the stored weight set on the next line.
            urtInput.setText(recallDataAda.measure);
            beratInput.setText(recallDataAda.weight);
            namaBahanText.setText(recallDataAda.foodName);
            // loadFood may hide the cooking card and reset cooking to position 0 if the name does
            // not contain a fresh-food word. The explicit updateNutrition after it recomputes with
            // the loaded per-100 g values.
            loadFood(recallDataAda.foodName);
            updateNutrition();
            // In update mode the food cannot be changed, and the save reuses the recallId read
            // above.
            pickerBM.setVisibility(View.INVISIBLE);
        } else {
            // A new entry's id comes from the current time, on a 24-hour clock.
            recallId = dateFormat.format(Calendar.getInstance().getTime());
        }
        database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches by view id: two ids open pickers whose results arrive in onActivityResult, and
     * the third validates and saves.
     */
    public final void pilih(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.pickerBM:
                intent = new Intent(this, PilihMakanan.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.pickerURT:
                intent = new Intent(this, PilihURT.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.btnKirimCatat: {
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "db_recall.db");
                builder.fallbackToDestructiveMigration();
                builder.allowMainThreadQueries();
                AppDatabase database = builder.build();
                //Data Input
                hasError = false;
                String foodName = namaBahanText.getText().toString();
                String measure = urtInput.getText().toString();
                String weight = beratInput.getText().toString();

                // Check weight (in gram); a lone "." is no weight yet
                beratInput.setError(null);
                // The weight is checked first, so when both fields are missing, focus goes to the
                // weight and no toast is shown.
                if (TextUtils.isEmpty(weight) || weight.equals(".")) {
                    beratInput.setError(getString(R.string.error_field_required));
                    if (!hasError) {
                        beratInput.requestFocus();
                        hasError = true;
                    }
                }

                // Check nama bahan
                if (foodName.equals("")) {
                    namaBahanText.setError(getString(R.string.error_field_required));
                    if (!hasError) {
                        namaBahanText.requestFocus();
                        // The toast appears only when the food name is the first failed check.
                        Toast.makeText(getApplicationContext(), getString(R.string.error_field_required), Toast.LENGTH_SHORT)
                                .show();
                        hasError = true;
                    }
                }

                // These come from dataMakanan, the last result of updateNutrition, so they match
                // the weight shown on screen.
                double energy = parseDoubleOrZero(String.valueOf(dataMakanan.energy));
                double protein = parseDoubleOrZero(String.valueOf(dataMakanan.protein));
                double lemak = parseDoubleOrZero(String.valueOf(dataMakanan.fat));
                double kh = parseDoubleOrZero(String.valueOf(dataMakanan.carbs));
                double serat = parseDoubleOrZero(String.valueOf(dataMakanan.fiber));

                // If Error
                if (hasError) {
                    database.close();
                    return;
                }

                // The meal time is stored both as its spinner position and as its label, and the
                // cooking method only as its label.
                RecallData recallData = new RecallData(recallId, patientId, tanggal,
                        spWaktu.getSelectedItemPosition(), waktuOptions[spWaktu.getSelectedItemPosition()],
                        foodName, pengolahanOptions[spPengolahan.getSelectedItemPosition()], measure, weight,
                        energy, protein, lemak, kh, serat);
                database.recallDao().insertFoods(recallData);
                database.close();
                // RESULT_OK tells the caller that a row was written. On a validation error the
                // activity stays open.
                setResult(RESULT_OK);
                finish();
                break;
            }
            default:
        }
    }

    public final double parseDoubleOrZero(String value) {
        // Blank input gives 0, and any other text goes to Double.parseDouble.
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestcode 4 d dapat dari list bahanmakanan
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                String naBa = null;
                if (data != null) {
                    //Ambil data yang dikirim kesini
                    naBa = data.getStringExtra("caldelix.android.recall.FOOD");
                }
                //Set data untuk tampil di sini
                namaBahanText.setText(naBa);
                loadFood(naBa);
            }
        }
        //requestcode 5 d dapat dari list URT
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                //Ambil data yang dikirim kesini
                String urtName = null;
                if (data != null) {
                    urtName = data.getStringExtra("caldelix.android.recall.URT");
                }
                FoodDatabaseHelper helper = new FoodDatabaseHelper(IsiRecall.this);
                SQLiteDatabase dbBM = helper.getReadableDatabase();
                String[] args = new String[]{urtName};
                DecimalRounder FORMATTER = new DecimalRounder();
                try {
                    //List data URT
                    Cursor c = dbBM.query("tbl_urt", null, "NAMA_BAHAN = ?", args, null, null, null);
                    // If several rows share the name, the last one read sets the unit and the
                    // description.
                    while (c.moveToNext()) {
                        int idxO = c.getColumnIndexOrThrow("NAMA_BAHAN");
                        String awalData = c.isNull(idxO) ? null : c.getString(idxO);
                        idxO = c.getColumnIndexOrThrow("SATUAN");
                        String satuan = c.isNull(idxO) ? null : c.getString(idxO);
                        beratSatuan = c.getDouble(c.getColumnIndexOrThrow("BERAT"));
                        urtAmount = c.getDouble(c.getColumnIndexOrThrow("URT"));
                        // The weight field is not recalculated here. The new unit applies the next
                        // time the measure field changes.
                        keteranganUrtText.setText(getString(R.string.con_urt,
                                awalData, FORMATTER.format(beratSatuan), satuan));
                    }
                    c.close();
                } finally {
                    //Close database
                    helper.close();
                }
            }
        }
    }

    public final void loadFood(String selectedName) {
        String lowerName = null;
        if (selectedName != null) {
            // The default locale lower-cases the name, so the contains checks below ignore case.
            lowerName = selectedName.toLowerCase(Locale.getDefault());
        }
        if (lowerName != null) {
            // Code dynamic dp (density pixels)
            Resources r = getResources();
            // Converts 8 dp to pixels for the top margin of the shown card. On a 2x density screen
            // this is 16 px.
            int px = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8,
                    r.getDisplayMetrics()
            );
            // Show / Hide layout component
            LinearLayout.LayoutParams hiddenLP = new LinearLayout.LayoutParams(0, 0);
            LinearLayout.LayoutParams shownLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            shownLP.setMargins(0, px, 0, 0);
            // Only names containing "segar" or "mentah" show the cooking choice. For any other
            // food, the reset to position 0 means no oil is added.
            if (lowerName.contains("segar") || lowerName.contains("mentah")) {
                cardPengolahan.setVisibility(View.VISIBLE);
                cardPengolahan.setLayoutParams(shownLP);
            } else {
                cardPengolahan.setVisibility(View.INVISIBLE);
                cardPengolahan.setLayoutParams(hiddenLP);
                spPengolahan.setSelection(0);
            }
        }
        //Buka database dari class saya buat
        FoodDatabaseHelper helper = new FoodDatabaseHelper(this);
        SQLiteDatabase dbBM = helper.getReadableDatabase();
        String[] args = new String[]{selectedName};
        DecimalRounder FORMATTER = new DecimalRounder();
        try {
            //List data makanan
            Cursor c = dbBM.query("tbl_makanan", null, "NAMA_BAHAN = ?", args, null, null, null);
            // Fields are copied per row, so when several rows match, the last one wins. A null
            // column stays null in the base values.
            while (c.moveToNext()) {
                int idxO = c.getColumnIndexOrThrow("KODE");
                dataMakananBase.id = c.isNull(idxO) ? null : c.getString(idxO);
                idxO = c.getColumnIndexOrThrow("ENERGI");
                dataMakananBase.energy = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("PROTEIN");
                dataMakananBase.protein = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("LEMAK");
                dataMakananBase.fat = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("KH");
                dataMakananBase.carbs = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("SERAT");
                dataMakananBase.fiber = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("BERAT");
                dataMakananBase.weight = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("SUMBER");
                sumberText.setText(c.isNull(idxO) ? null : c.getString(idxO));
            }
            c.close();
            // A match in the second table overwrites whatever the first table set, and gives id
            // "1".
            c = dbBM.query("tbl_makanan1", null, "NAMA_BAHAN = ?", args, null, null, null);
            while (c.moveToNext()) {
                dataMakananBase.id = "1";
                int idxO = c.getColumnIndexOrThrow("ENERGI");
                dataMakananBase.energy = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("PROTEIN");
                dataMakananBase.protein = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("LEMAK");
                dataMakananBase.fat = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("KH");
                dataMakananBase.carbs = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("SERAT");
                dataMakananBase.fiber = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("BERAT");
                dataMakananBase.weight = c.isNull(idxO) ? null : c.getDouble(idxO);
                idxO = c.getColumnIndexOrThrow("SUMBER");
                sumberText.setText(c.isNull(idxO) ? null : c.getString(idxO));
            }
            c.close();
            // Every URT row is scanned. A row applies when its lower-cased name is contained in
            // the selected food name, and the last such row sets the unit weight and count; with
            // no such row, no unit of an earlier food is kept.
            beratSatuan = 0;
            urtAmount = 0;
            keteranganUrtText.setText("");
            c = dbBM.query("tbl_urt", null, null, null, null, null, null);
            while (c.moveToNext()) {
                int idxO = c.getColumnIndexOrThrow("NAMA_BAHAN");
                String awalData = c.isNull(idxO) ? null : c.getString(idxO);

                if (lowerName != null && awalData != null) {
                    String awalDataKecil = awalData.toLowerCase(Locale.getDefault());
                    // The match is a substring test, so a row named "rice" applies to a selected
                    // food named "rice, boiled". Because every row is scanned, a later matching
                    // row replaces an earlier one.
                    if (lowerName.contains(awalDataKecil)) {
                        idxO = c.getColumnIndexOrThrow("SATUAN");
                        String satuan = c.isNull(idxO) ? null : c.getString(idxO);
                        beratSatuan = c.getDouble(c.getColumnIndexOrThrow("BERAT"));
                        urtAmount = c.getDouble(c.getColumnIndexOrThrow("URT"));
                        keteranganUrtText.setText(getString(R.string.con_urt,
                                awalData, FORMATTER.format(beratSatuan), satuan));
                    }
                }
            }
            c.close();
            // This runs only after the base values and unit are set, so the figures reflect the
            // newly loaded food at the current weight.
            updateNutrition();
        } finally {
            //Close database
            helper.close();
        }
    }

    public final void updateNutrition() {
        String value = beratInput.getText().toString();
        // An empty weight, or a lone "." that is not yet a number, clears every nutrient field,
        // and nothing is computed until a weight is entered.
        if (TextUtils.isEmpty(value) || value.equals(".")) {
            energiText.setText("");
            proteinText.setText("");
            lemakText.setText("");
            khText.setText("");
            seratText.setText("");
            return;
        }
        // The position, not the label, picks the oil share, so this switch depends on the order of
        // pengolahanOptions.
        int _PengolahanSpinner = spPengolahan.getSelectedItemPosition();
        DecimalRounder FORMATTER = new DecimalRounder();
        Food dtMakan = IsiRecall.this.dataMakananBase;
        // Nutrient fields of dataMakananBase are per 100 g; a 150 g entry with 200 kcal per 100 g
        // gives 150 / 100 * 200 = 300 kcal.
        double gram_n = Double.parseDouble(value);
        // Nutrient values are per 100 g; scale them to the entered weight
        Double energiBahan = dtMakan.energy == null ? 0.0 : gram_n / 100 * dtMakan.energy;
        Double proteinBahan = dtMakan.protein == null ? 0.0 : gram_n / 100 * dtMakan.protein;
        Double lemakBahan = dtMakan.fat == null ? 0.0 : gram_n / 100 * dtMakan.fat;
        Double khBahan = dtMakan.carbs == null ? 0.0 : gram_n / 100 * dtMakan.carbs;
        Double seratBahan = dtMakan.fiber == null ? 0.0 : gram_n / 100 * dtMakan.fiber;
        // useMinyak stays 0 unless the oil row below is found, so a missing oil row adds nothing.
        double minyakG = 0;
        double useMinyak = 0;
        // Grams of oil absorbed, as a share of the food weight
        switch (_PengolahanSpinner) {
            case 1://Goreng deepfry
                // A 100 g deep-fried entry adds 10 g of oil, and a 100 g stir-fried entry adds 5
                // g.
                minyakG = 0.1 * gram_n;
                break;
            case 2://Tumis
                minyakG = 0.05 * gram_n;
                break;
            default:
                minyakG = 0;
        }
        FoodDatabaseHelper helper = new FoodDatabaseHelper(IsiRecall.this);
        SQLiteDatabase dbBantu = helper.getReadableDatabase();
        String query = "SELECT * FROM tbl_makanan WHERE NAMA_BAHAN='Minyak kelapa sawit'";
        Cursor QMakan = dbBantu.rawQuery(query, null);
        double dataHasilE = 0, dataHasilP = 0, dataHasilL = 0, dataHasilKH = 0, dataHasilS = 0;
        // The oil row's per-100 g values are scaled by the oil grams. If that row's energy were
        // 900, 10 g of oil would add 900 * 10 / 100 = 90 kcal.
        while (QMakan.moveToNext()) {
            useMinyak = minyakG;
            dataHasilE = QMakan.getDouble(QMakan.getColumnIndexOrThrow("ENERGI"));
            dataHasilE = (dataHasilE * useMinyak) / 100;
            dataHasilP = QMakan.getDouble(QMakan.getColumnIndexOrThrow("PROTEIN"));
            dataHasilP = (dataHasilP * useMinyak) / 100;
            dataHasilL = QMakan.getDouble(QMakan.getColumnIndexOrThrow("LEMAK"));
            dataHasilL = (dataHasilL * useMinyak) / 100;
            dataHasilKH = QMakan.getDouble(QMakan.getColumnIndexOrThrow("KH"));
            dataHasilKH = (dataHasilKH * useMinyak) / 100;
            dataHasilS = QMakan.getDouble(QMakan.getColumnIndexOrThrow("SERAT"));
            dataHasilS = (dataHasilS * useMinyak) / 100;
        }
        QMakan.close();
        helper.close();
        // Each total is the food's scaled share plus the oil's share. For 100 g deep-fried food at
        // 200 kcal per 100 g with that oil, the total is 200 + 90 = 290 kcal.
        Double dte = energiBahan == null ? 0 : energiBahan + dataHasilE;
        Double dtp = proteinBahan == null ? 0 : proteinBahan + dataHasilP;
        Double dtl = lemakBahan == null ? 0 : lemakBahan + dataHasilL;
        Double dtkh = khBahan == null ? 0 : khBahan + dataHasilKH;
        Double dtserat = seratBahan == null ? 0 : seratBahan + dataHasilS;
        // Name, id and source are carried from the base record, and gram_n becomes the stored
        // weight of the result.
        dataMakanan = new Food(dtMakan.name, dtMakan.id, dte, dtp, dtl, dtkh, dtserat, gram_n, dtMakan.source);
        // The displayed figures are read back from the new dataMakanan, so the screen matches what
        // a save would store.
        energiText.setText(getString(R.string.con_titikdua, FORMATTER.format(dataMakanan.energy)));
        proteinText.setText(getString(R.string.con_titikdua, FORMATTER.format(dataMakanan.protein)));
        lemakText.setText(getString(R.string.con_titikdua, FORMATTER.format(dataMakanan.fat)));
        khText.setText(getString(R.string.con_titikdua, FORMATTER.format(dataMakanan.carbs)));
        seratText.setText(getString(R.string.con_titikdua, FORMATTER.format(dataMakanan.fiber)));
    }
}
