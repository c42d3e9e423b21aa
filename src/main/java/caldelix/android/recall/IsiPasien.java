/*
 * A form for a patient's number, name, daily energy and fiber, plus protein, fat and carbohydrate
 * each given as a percent of energy and as grams, saved to a Room database. Text watchers keep
 * each percent and gram pair in step through convertNutrient; an energy change refills all three
 * gram fields from the percents. Saving needs a number and a name, stores every field as text
 * through the DAO and finishes with RESULT_OK. When the intent asks for "Update", the record with
 * the given id is first loaded into the form and its number is locked.
 */
package caldelix.android.recall;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import app.nutrition.DecimalRounder;
import app.model.PatientData;

import caldelix.android.recall.database.AppDatabase;

public final class IsiPasien extends AppCompatActivity {
    /**
     * Set by validateRequired when a field fails. It makes only the first failing field take
     * focus, and saving goes ahead only if it is still false after every check.
     */
    public boolean focusRequested;
    public EditText energiInput;
    public AppDatabase db;

    /**
     * Clears any earlier error first, so a corrected field loses its mark; an empty value gets the
     * required-field error.
     */
    public void validateRequired(EditText txt, String nilai) {
        txt.setError(null);
        if (TextUtils.isEmpty(nilai)) {
            txt.setError(getString(R.string.error_field_required));
            if (! focusRequested) {
                txt.requestFocus();
                focusRequested = true;
            }
        }
    }

    // Converts between a share of the total energy (percent) and grams, using the kcal per gram factor.
    public void convertNutrient(int energiValue, EditText source, EditText target, String unit) {
        String s = "";
        String energi = energiInput.getText().toString();
        String value = source.getText().toString();

        // If energy or the source is blank, or not yet a number such as a lone ".", the target is
        // cleared instead of computed.
        if (! TextUtils.isEmpty(energi) && ! TextUtils.isEmpty(value)) {
            DecimalRounder decim = new DecimalRounder();
            double result;

            try {
                if (unit.equals("Gram")) {
                    // Grams to percent: grams times kcal per gram times 100, divided by energy.
                    // For example, 75 g protein at 4 kcal/g with 2000 kcal gives 75 × 4 × 100 /
                    // 2000 = 15. An energy of 0 divides by zero in double arithmetic and gives
                    // Infinity or NaN, not an exception.
                    result = (Double.parseDouble(value) * energiValue * 100.0) / Double.parseDouble(energi);
                } else {
                    // Percent to grams: energy times percent, divided by 100 times kcal per gram.
                    // For example, 2000 kcal at 25 percent fat with 9 kcal/g gives 2000 × 25 / 900
                    // ≈ 55.6 g before rounding.
                    result = (Double.parseDouble(energi) * Double.parseDouble(value)) / (100.0 * energiValue);
                }
                s = decim.format(result);
            } catch (NumberFormatException e) {
                s = "";
            }
        }
        target.setText(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isi_pasien);

        // Queries run on the main thread. A schema change wipes the database instead of migrating
        // it. It is closed when the screen is destroyed.
        db = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "db_recall.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        EditText txtNoPasien = findViewById(R.id.txtNoPasien);
        EditText txtNamaPasien = findViewById(R.id.txtNamaPasien);
        energiInput = findViewById(R.id.txtEnergiPasien);
        EditText proteinPercent = findViewById(R.id.txtProteinPersenPasien);
        EditText proteinGram = findViewById(R.id.txtProteinGramPasien);
        EditText fatPercent = findViewById(R.id.txtLemakPersenPasien);
        EditText fatGram = findViewById(R.id.txtLemakGramPasien);
        EditText carbsPercent = findViewById(R.id.txtKHPersenPasien);
        EditText carbsGram = findViewById(R.id.txtKHGramPasien);
        EditText fiber = findViewById(R.id.txtSeratPasien);

        // Energy has no focus check. Any change to it, whether typed or set in code, recomputes
        // the three gram fields from their percents, using 4, 9 and 4 kcal per gram for protein,
        // fat and carbohydrate.
        energiInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                convertNutrient(4, proteinPercent, proteinGram, "Persen");
                convertNutrient(9, fatPercent, fatGram, "Persen");
                convertNutrient(4, carbsPercent, carbsGram, "Persen");
            }
        });

        // Each percent and gram watcher converts only while its own field has focus. Without this
        // check, writing the target would fire the target's watcher, which would convert back and
        // rewrite the field being typed in. A setText on an unfocused field changes nothing else.
        proteinPercent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (proteinPercent.hasFocus()) {
                    convertNutrient(4, proteinPercent, proteinGram, "Persen");
                }
            }
        });

        proteinGram.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (proteinGram.hasFocus()) {
                    convertNutrient(4, proteinGram, proteinPercent, "Gram");
                }
            }
        });

        fatPercent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fatPercent.hasFocus()) {
                    convertNutrient(9, fatPercent, fatGram, "Persen");
                }
            }
        });

        fatGram.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (fatGram.hasFocus()) {
                    convertNutrient(9, fatGram, fatPercent, "Gram");
                }
            }
        });

        carbsPercent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (carbsPercent.hasFocus()) {
                    convertNutrient(4, carbsPercent, carbsGram, "Persen");
                }
            }
        });

        carbsGram.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (carbsGram.hasFocus()) {
                    convertNutrient(4, carbsGram, carbsPercent, "Gram");
                }
            }
        });

        Button btnSimpan = findViewById(R.id.btnSimpanPasien);
        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reset before validation, because for this click the flag records whether a
                // required field was empty.
                focusRequested = false;
                String stringNoRes = txtNoPasien.getText().toString();
                String stringNamaRes = txtNamaPasien.getText().toString();
                String stringEnergi = energiInput.getText().toString();
                String stringSerat = fiber.getText().toString();
                String stringProtein = proteinGram.getText().toString();
                String stringProteinPersen = proteinPercent.getText().toString();
                String stringLemak = fatGram.getText().toString();
                String stringLemakPersen = fatPercent.getText().toString();
                String stringKH = carbsGram.getText().toString();
                String stringKHPersen = carbsPercent.getText().toString();

                // Only the number and the name are required; energy and nutrient fields can be
                // saved empty.
                validateRequired(txtNoPasien, stringNoRes);
                validateRequired(txtNamaPasien, stringNamaRes);

                if (! focusRequested) {
                    PatientData patient = new PatientData(stringNoRes, stringNamaRes, stringEnergi,
                            stringProtein, stringProteinPersen, stringLemak, stringLemakPersen,
                            stringKH, stringKHPersen, stringSerat);
                    // Runs on the main thread, which the database builder allows; update mode goes
                    // through this same insert call.
                    db.pasienDao().insert(patient);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // Any value other than "Update", including a missing extra, leaves the form blank for a
        // new patient.
        String jenisIsi = getIntent().getStringExtra("caldelix.android.recall.JENIS_ISI");
        if ("Update".equals(jenisIsi)) {
            String recallId = getIntent().getStringExtra("caldelix.android.recall.RECALL_ID");
            PatientData pasien = db.pasienDao().getById(recallId);

            btnSimpan.setText(jenisIsi);
            // The number field is disabled, so the loaded record keeps its number when it is saved
            // again.
            txtNoPasien.setEnabled(false);
            txtNoPasien.setText(pasien.patientNo);
            txtNamaPasien.setText(pasien.patientName);
            // Energy is set before the gram and percent fields. Its watcher therefore runs while
            // the percents are still blank and only clears gram fields that are still empty, so
            // the stored grams set next are kept.
            energiInput.setText(pasien.energy);
            proteinGram.setText(pasien.proteinGram);
            proteinPercent.setText(pasien.proteinPercent);
            fatGram.setText(pasien.fatGram);
            fatPercent.setText(pasien.fatPercent);
            carbsGram.setText(pasien.carbsGram);
            carbsPercent.setText(pasien.carbsPercent);
            fiber.setText(pasien.fiber);
        }
    }

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy, matching the build in onCreate.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
