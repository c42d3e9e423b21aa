/*
 * Tests the patient list screen Pasien, the IsiPasien form and the list adapter's name filter
 * through Robolectric and a Room database. List tests insert rows directly, build Pasien, and read
 * back the rows it has laid out. Selection tests drive long-press, tap and the action mode's
 * delete, then check both the screen and the tables. Form tests build IsiPasien with the kind and
 * patient-number extras and type into its fields to check validation, saving and percent-gram
 * conversion. Filtering publishes its result asynchronously, so waitFor() alternates short sleeps
 * with main-looper idling until a condition holds.
 */
package caldelix.android.recall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.list.PatientListAdapter;
import app.model.HistoryData;
import app.model.PatientData;
import app.model.RecallData;
import caldelix.android.recall.database.AppDatabase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientTest {
    /**
     * Opened fresh before each test and closed after it.
     */
    private AppDatabase db;

    @Before
    public void openDb() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_recall.db")
                .allowMainThreadQueries().build();
    }

    @After
    public void closeDb() {
        db.close();
    }

    private void addPatient(String no, String name) {
        // Every patient gets the same needs in argument order after the name: energy 2000, protein
        // 75 g and 15 %, fat 50 g and 22.5 %, carbohydrate 300 g and 60 %, fibre 25.
        db.pasienDao().insert(new PatientData(no, name, "2000", "75", "15", "50", "22.5", "300", "60", "25"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, in child order, so rows scrolled
     * out of view are not listed.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txtNamaListPasien)).getText().toString());
        }
        return out;
    }

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** List and total from DataPasien, word search, tap opens "Update", FAB opens "Baru", a saved result reloads. */
    @Test
    public void patientListSearchAndOpen() {
        addPatient("1", "Budi Santoso");
        addPatient("2", "Siti Aminah");
        addPatient("3", "Budi Hartono");
        Pasien pasien = Robolectric.buildActivity(Pasien.class).setup().get();
        idle();
        RecyclerView list = pasien.findViewById(R.id.listPasien);
        TextView total = pasien.findViewById(R.id.txtTotalPasien);
        assertEquals("3", total.getText().toString());
        // The rows keep insertion order.
        assertEquals(List.of("Budi Santoso", "Siti Aminah", "Budi Hartono"), names(list));

        pasien.findViewById(R.id.searchOnly).performClick();
        idle();
        SearchView search = find(pasien.getWindow().getDecorView(), SearchView.class);
        // The query words are in reverse order and mixed case, yet they still match the one name
        // containing both.
        search.setQuery("santoso BUDI", false);
        // The filter's result arrives asynchronously, so a single idle() is not enough and the
        // check polls instead.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Budi Santoso"), names(list));
        // The total counts all patients, not the filtered rows.
        assertEquals("3", total.getText().toString());

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(pasien).getNextStartedActivityForResult();
        assertEquals(IsiPasien.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("Update", open.intent.getStringExtra("caldelix.android.recall.JENIS_ISI"));
        // The tapped row passes its patient number as the RECALL_ID extra.
        assertEquals("1", open.intent.getStringExtra("caldelix.android.recall.RECALL_ID"));

        pasien.findViewById(R.id.fabPasien).performClick();
        ShadowActivity.IntentForResult add = shadowOf(pasien).getNextStartedActivityForResult();
        assertEquals("Baru", add.intent.getStringExtra("caldelix.android.recall.JENIS_ISI"));
        // The new row is written directly before the result arrives. RESULT_OK then makes the
        // screen reload, and the total reaches 4.
        addPatient("4", "Ani");
        shadowOf(pasien).receiveResult(add.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("4", total.getText().toString());
    }

    /** Long-press starts the selection, taps toggle it, "Yakin" deletes the chosen patient with its history and recall rows only. */
    @Test
    public void longPressSelectionDeletesPatientAndItsRows() {
        // Numbers 1 and 10 share a leading digit, and each gets one history and one recall row.
        // The checks after deleting 1 require all of 10's rows to remain.
        for (String no : new String[]{"1", "10"}) {
            addPatient(no, "Pasien " + no);
            db.riwayatDao().insert(new HistoryData(no + "-20240101", no, "01/01/2024", 1, 1, 1, 1, 1));
            db.recallDao().insertFoods(new RecallData("r" + no, no, "01/01/2024", 1, "Pagi", "Nasi", "Rebus",
                    "Piring", "100", 1, 1, 1, 1, 1));
        }
        Pasien pasien = Robolectric.buildActivity(Pasien.class).setup().get();
        idle();
        RecyclerView list = pasien.findViewById(R.id.listPasien);
        // Long-pressing row 0, patient 1, enters selection mode and selects it.
        list.getChildAt(0).performLongClick();
        assertTrue(pasien.getInSelectionMode());
        list.getChildAt(1).performClick();
        // Two taps on row 1 select it and then deselect it, leaving one selection. In selection
        // mode a tap opens no form.
        list.getChildAt(1).performClick();
        assertEquals(1, pasien.getSelectedPasien().size());
        assertEquals("1 selected", pasien.getActionMode().getTitle().toString());
        assertNull(shadowOf(pasien).getNextStartedActivity());

        // The delete item sits in the action mode's bar, so it is looked up from the decor view.
        pasien.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(db.pasienDao().getById("1"));
        assertTrue(db.riwayatDao().findByPatient("1").isEmpty());
        assertTrue(db.recallDao().getFoods("1", "01/01/2024").isEmpty());
        assertNotNull(db.pasienDao().getById("10"));
        assertEquals(1, db.riwayatDao().findByPatient("10").size());
        assertEquals(1, db.recallDao().getFoods("10", "01/01/2024").size());
        // Deleting ends selection mode and reloads both the list and the total.
        assertFalse(pasien.getInSelectionMode());
        assertEquals("1", ((TextView) pasien.findViewById(R.id.txtTotalPasien)).getText().toString());
        assertEquals(List.of("Pasien 10"), names(list));
    }

    /** On a scrolled list: a long press and a tap mark the pressed rows, wherever they sit among the shown views. */
    @Test
    public void selectionOnScrolledList() {
        // Thirty patients numbered 10 to 39, so position 29 is number 39 and position 28 is number
        // 38.
        for (int i = 10; i < 40; i++) {
            addPatient("" + i, "Pasien " + i);
        }
        Pasien pasien = Robolectric.buildActivity(Pasien.class).setup().get();
        RecyclerView list = pasien.findViewById(R.id.listPasien);
        list.scrollToPosition(29);
        // Advances the main-looper clock 100 ms and runs what falls due, so the scroll lays out
        // position 29.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View last = list.findViewHolderForAdapterPosition(29).itemView;
        last.performLongClick();
        View before = list.findViewHolderForAdapterPosition(28).itemView;
        before.performClick();
        assertTrue(last.isSelected() && before.isSelected());
        // Selected patients are kept in press order: the long-pressed 39 first, then the tapped
        // 38.
        assertEquals(List.of("39", "38"), List.of(pasien.getSelectedPasien().get(0).patientNo,
                pasien.getSelectedPasien().get(1).patientNo));
    }

    /**
     * A null id is passed for a new patient; the extra keys match the ones Pasien sends.
     */
    private IsiPasien form(String kind, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IsiPasien.class)
                .putExtra("caldelix.android.recall.JENIS_ISI", kind)
                .putExtra("caldelix.android.recall.RECALL_ID", id);
        return Robolectric.buildActivity(IsiPasien.class, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Focus moves to the field before its text changes, as when a user types there; each
        // conversion below follows the field that was typed into.
        field.requestFocus();
        field.setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Number and name are required; percent and gram convert both ways; save stores the row and returns RESULT_OK. */
    @Test
    public void newPatientFormValidatesConvertsAndSaves() {
        IsiPasien form = form("Baru", null);
        form.findViewById(R.id.btnSimpanPasien).performClick();
        // With both fields empty, saving sets an error on each and keeps the form open.
        assertNotNull(((EditText) form.findViewById(R.id.txtNoPasien)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.txtNamaPasien)).getError());
        assertFalse(form.isFinishing());
        type(form, R.id.txtNoPasien, "7");
        form.findViewById(R.id.btnSimpanPasien).performClick();
        assertNull(((EditText) form.findViewById(R.id.txtNoPasien)).getError());
        // A number alone is not enough: the name error stays and nothing is stored.
        assertNotNull(((EditText) form.findViewById(R.id.txtNamaPasien)).getError());
        assertTrue(db.pasienDao().getAll().isEmpty());

        type(form, R.id.txtNamaPasien, "Rina");
        type(form, R.id.txtEnergiPasien, "2000");
        type(form, R.id.txtProteinPersenPasien, "15");
        // 15 % of 2000 kcal is 300 kcal, which is 75 g at 4 kcal/g.
        assertEquals("75", text(form, R.id.txtProteinGramPasien));
        type(form, R.id.txtLemakGramPasien, "50");
        // 50 g of fat at 9 kcal/g is 450 kcal, which is 22.5 % of 2000.
        assertEquals("22.5", text(form, R.id.txtLemakPersenPasien));
        form.findViewById(R.id.btnSimpanPasien).performClick();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        PatientData saved = db.pasienDao().getById("7");
        assertEquals("Rina", saved.patientName);
        assertEquals("2000", saved.energy);
        // Both sides of each gram-percent pair are stored as the strings shown in the fields.
        assertEquals("75", saved.proteinGram);
        assertEquals("15", saved.proteinPercent);
        assertEquals("50", saved.fatGram);
        assertEquals("22.5", saved.fatPercent);
    }

    /** "Update" loads the stored row with the number locked; saving replaces that row. */
    @Test
    public void updateFormLoadsAndReplacesRow() {
        addPatient("5", "Dewi");
        IsiPasien form = form("Update", "5");
        assertEquals("Update", text(form, R.id.btnSimpanPasien));
        // In update mode the number field is disabled, and the row is loaded by the RECALL_ID
        // extra.
        assertFalse(form.findViewById(R.id.txtNoPasien).isEnabled());
        assertEquals("5", text(form, R.id.txtNoPasien));
        assertEquals("Dewi", text(form, R.id.txtNamaPasien));
        assertEquals("2000", text(form, R.id.txtEnergiPasien));
        assertEquals("75", text(form, R.id.txtProteinGramPasien));
        assertEquals("15", text(form, R.id.txtProteinPersenPasien));
        assertEquals("50", text(form, R.id.txtLemakGramPasien));
        assertEquals("22.5", text(form, R.id.txtLemakPersenPasien));
        assertEquals("300", text(form, R.id.txtKHGramPasien));
        assertEquals("60", text(form, R.id.txtKHPersenPasien));
        assertEquals("25", text(form, R.id.txtSeratPasien));

        type(form, R.id.txtNamaPasien, "Dewi Lestari");
        form.findViewById(R.id.btnSimpanPasien).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // There is still one row, so saving replaced patient 5 instead of adding another.
        assertEquals(1, db.pasienDao().getAll().size());
        assertEquals("Dewi Lestari", db.pasienDao().getById("5").patientName);
        assertEquals("2000", db.pasienDao().getById("5").energy);
    }

    /** Conversion: protein and carbohydrate 4 kcal/g, fat 9 kcal/g, two decimals; energy change recomputes grams from the percents; empty energy clears. */
    @Test
    public void percentGramConversionRules() {
        IsiPasien form = form("Baru", null);
        type(form, R.id.txtEnergiPasien, "1800");
        type(form, R.id.txtKHPersenPasien, "50");
        // 50 % of 1800 is 900 kcal, which is 225 g at 4 kcal/g.
        assertEquals("225", text(form, R.id.txtKHGramPasien));
        type(form, R.id.txtLemakPersenPasien, "25");
        // 25 % of 1800 is 450 kcal, which is 50 g at 9 kcal/g.
        assertEquals("50", text(form, R.id.txtLemakGramPasien));
        type(form, R.id.txtProteinGramPasien, "50");
        // 50 g × 4 = 200 kcal, which is 11.111 % of 1800, kept to two decimals.
        assertEquals("11.11", text(form, R.id.txtProteinPersenPasien));
        type(form, R.id.txtKHGramPasien, "270");
        // 270 g × 4 = 1080 kcal, which is 60 % of 1800.
        assertEquals("60", text(form, R.id.txtKHPersenPasien));

        type(form, R.id.txtEnergiPasien, "2700");
        // The new energy is applied to the percents, not to the grams. 60 % of 2700 / 4 = 405 and
        // 25 % of 2700 / 9 = 75. Protein 2700 × 11.11 % = 299.97 kcal, / 4 = 74.9925, is shown as
        // 74.99.
        assertEquals("405", text(form, R.id.txtKHGramPasien));
        assertEquals("75", text(form, R.id.txtLemakGramPasien));
        assertEquals("74.99", text(form, R.id.txtProteinGramPasien)); // from the stored 11.11 %

        type(form, R.id.txtEnergiPasien, "");
        assertEquals("", text(form, R.id.txtKHGramPasien));
        assertEquals("", text(form, R.id.txtLemakGramPasien));
        assertEquals("", text(form, R.id.txtProteinGramPasien));
        type(form, R.id.txtLemakPersenPasien, "30");
        // With no energy, a percent cannot give grams, so the gram field stays empty.
        assertEquals("", text(form, R.id.txtLemakGramPasien));

        // a lone "." is not yet a number: the target is cleared, as for a blank field
        type(form, R.id.txtEnergiPasien, ".");
        assertEquals("", text(form, R.id.txtLemakGramPasien));
        type(form, R.id.txtEnergiPasien, "2000");
        type(form, R.id.txtProteinGramPasien, ".");
        // The same rule holds from the gram side: "." clears the percent.
        assertEquals("", text(form, R.id.txtProteinPersenPasien));
    }

    /** Name filter: every query word must occur in the name, in any order and case; an empty query restores all. */
    @Test
    public void nameWordFilter() {
        List<PatientData> all = new ArrayList<>();
        for (String name : new String[]{"Budi Santoso", "Siti Aminah", "Budiman", "Ani Budi"}) {
            all.add(new PatientData("" + all.size(), name, null, null, null, null, null, null, null, null));
        }
        // The same list is passed in both list positions, and both listeners do nothing.
        PatientListAdapter adapter = new PatientListAdapter(all, all, (p, i) -> { }, (p, i) -> { });
        // Matching is by substring, so a one-word name that merely contains the query also counts:
        // three of the four names.
        assertEquals(3, filter(adapter, "BUDI"));
        // The doubled space changes nothing; only the name containing both words matches.
        assertEquals(1, filter(adapter, "budi  MAN"));
        assertEquals(1, filter(adapter, "santoso budi"));
        assertEquals(0, filter(adapter, "budi siti"));
        // An empty query brings back all four names.
        assertEquals(4, filter(adapter, ""));
    }

    private static int filter(PatientListAdapter adapter, String query) {
        // Set by the completion listener once the filter has published its results.
        boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        waitFor(() -> done[0]);
        return adapter.getItemCount();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Polls up to 200 times, 10 ms apart, about two seconds in all. Each round idles the main
        // looper so results posted from the filter thread get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(condition.getAsBoolean());
    }
}
