/*
 * Robolectric tests for the recall day screen Recall and the item form IsiRecall: the patient
 * drawer, date and patient moves, selection and deletion, sharing, nutrient totals and status
 * bands, and item arithmetic. Each test seeds the Room database directly, opens Recall through
 * MainActivity with the subscription flag set, then drives menu items, dialogs and lists and
 * checks both the views and the tables. Lists are measured and laid out by hand so holders exist,
 * the drawer slide is stepped frame by frame, and results of PilihMakanan and PilihURT are fed
 * back with receiveResult instead of running those screens.
 */
package caldelix.android.recall;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.list.RecallAdapter;
import app.list.RecallViewHolder;
import app.model.HistoryData;
import app.model.PatientData;
import app.model.RecallData;
import caldelix.android.recall.database.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecallTest {
    /**
     * Meal-time names indexed by the time number, so item stores both the number and its matching
     * name.
     */
    static final String[] WAKTU = {"Makan Pagi", "Snack Pagi", "Makan Siang", "Snack Siang", "Makan Malam", "Snack Malam"};
    /**
     * Opened in setUp on the same file name the app uses, so seeded rows are what the screens read
     * and saved rows can be checked.
     */
    AppDatabase db;

    @Before
    public void setUp() {
        // Clears any current user before each test so every test starts signed out.
        FirebaseAuth.getInstance().signOut();
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_recall.db")
                .allowMainThreadQueries().build();
    }

    /**
     * The current date and time moved back by daysBack days; cal(1) is yesterday, the day Recall
     * shows on opening as recallDay asserts.
     */
    static Calendar cal(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return c;
    }

    /**
     * Formats the day as yyyyMMdd, the form of stored recall dates and of the date part of history
     * uids such as P1- followed by the date.
     */
    static String day(int daysBack) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal(daysBack).getTime());
    }

    /**
     * Every item gets an empty measure and weight 100; energy, protein, fat, carbohydrate and
     * fibre are stored as passed and summed by Recall.
     */
    static RecallData item(String uid, String patient, String date, int t, String food, String proc,
                           double e, double p, double f, double k, double s) {
        return new RecallData(uid, patient, date, t, WAKTU[t], food, proc, "", "100", e, p, f, k, s);
    }

    /**
     * The needs e, p, f, k and s are strings placed into the constructor with blank strings
     * between them; statusBands passes non-numbers to check they yield no status.
     */
    static PatientData patient(String no, String e, String p, String f, String k, String s) {
        return new PatientData(no, "Pasien " + no, e, p, "", f, "", k, "", s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays the list out at 1000 x 4000 pixels; Robolectric draws nothing, and
     * findViewHolderForAdapterPosition only finds holders that layout created.
     */
    static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    static View row(Activity a, int id, int pos) {
        return list(a, id).findViewHolderForAdapterPosition(pos).itemView;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Clicks a button of the newest AlertDialog, then runs the looper so the work its handler
     * posts has happened before the tables are read.
     */
    static void pressDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    /**
     * Opens the date picker through the given menu item, sets it to daysBack days ago and
     * confirms; the same helper serves action_kalender and action_edit.
     */
    static void pickDate(Activity a, int menuId, int daysBack) {
        a.onOptionsItemSelected(new RoboMenuItem(menuId));
        DatePickerDialog dpd = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = cal(daysBack);
        dpd.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /**
     * Skips started intents for other classes and returns the first one for cls, or null once the
     * queue is empty.
     */
    static Intent next(Activity a, Class<?> cls) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        return i;
    }

    /** The way in: the subscribed main screen's btnRecall. */
    static Recall openRecall() {
        // The subscription flag is committed synchronously so MainActivity reads it when it is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("caldelix.android.recall.PREF", Context.MODE_PRIVATE)
                .edit().putBoolean("caldelix.android.recall.SUB_KEY", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRecall).performClick();
        return Robolectric.buildActivity(Recall.class, next(main, Recall.class)).setup().get();
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    static void settle(DrawerLayout dl) {
        // Sixty frames of 16 ms, about one second; computeScroll advances the drawer's slide each
        // frame, as it would while drawing.
        for (int i = 0; i < 60; i++) {
            idle(16);
            dl.computeScroll();
        }
    }

    /**
     * Depth-first search for the action bar view of action_delete; the tests call it after a long
     * press has started selection.
     */
    static View deleteAction(View v) {
        if (v instanceof ActionMenuItemView && ((ActionMenuItemView) v).getItemData().getItemId() == R.id.action_delete) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = deleteAction(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * ids holds the expected status strings in the order energy, protein, fat, carbohydrate,
     * fibre, matching views, so it needs at least five entries.
     */
    static void assertStatus(Activity a, int... ids) {
        int[] views = {R.id.txtIntEnergi, R.id.txtIntProtein, R.id.txtIntLemak, R.id.txtIntKH, R.id.txtIntSerat};
        for (int i = 0; i < views.length; i++) {
            assertEquals(getString(ids[i]), text(a, views[i]));
        }
    }

    /**
     * Starts IsiRecall directly for patient P1 and yesterday; jenis is Baru for a new item, or
     * Update with recallId naming the stored item.
     */
    static IsiRecall openIsi(String jenis, String recallId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IsiRecall.class)
                .putExtra("caldelix.android.recall.JENIS_ISI", jenis)
                .putExtra("caldelix.android.recall.PASIEN_ID", "P1")
                .putExtra("caldelix.android.recall.TANGGAL", day(1))
                .putExtra("caldelix.android.recall.RECALL_ID", recallId);
        return Robolectric.buildActivity(IsiRecall.class, i).setup().get();
    }

    /**
     * Taps the food picker, then delivers RESULT_OK with the food name to IsiRecall as if
     * PilihMakanan had returned it.
     */
    static void pickFood(IsiRecall isi, String name) {
        isi.findViewById(R.id.pickerBM).performClick();
        shadowOf(isi).receiveResult(next(isi, PilihMakanan.class), Activity.RESULT_OK,
                new Intent().putExtra("caldelix.android.recall.FOOD", name));
    }

    /**
     * The 100 ms idle lets the spinner's selection listener run before values are read.
     */
    static void select(IsiRecall isi, int spinner, int pos) {
        ((Spinner) isi.findViewById(spinner)).setSelection(pos);
        idle(100);
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Yesterday, patient drawer, new items through IsiRecall, totals, shares, needs, status, history row.
    @Test
    public void recallDay() {
        // Needs of P1: energy 2000, protein 50, fat 60, carbohydrate 300, fibre 30.
        db.pasienDao().insert(patient("P1", "2000", "50", "60", "300", "30"));
        Recall recall = openRecall();
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(cal(1).getTime()),
                recall.getTitle().toString());
        // Row 0 of the drawer is the no-patient entry, so patient rows start at position 1.
        assertEquals("Tanpa Pasien", ((TextView) row(recall, R.id.listDrawerRecall, 0)
                .findViewById(R.id.txtNamaListDrawer)).getText().toString());
        row(recall, R.id.listDrawerRecall, 1).performClick();
        assertEquals("2000", text(recall, R.id.txtKebEnergi));
        // With no items yet the energy intake is 0 % of the need, which falls in the lowest band.
        assertEquals(getString(R.string.int_berat), text(recall, R.id.txtIntEnergi));

        recall.findViewById(R.id.fabBaru).performClick();
        Intent isi = next(recall, IsiRecall.class);
        assertEquals("P1", isi.getStringExtra("caldelix.android.recall.PASIEN_ID"));
        assertEquals(day(1), isi.getStringExtra("caldelix.android.recall.TANGGAL"));
        // The items go straight into the table as IsiRecall would save them; receiveResult then
        // tells Recall the form finished, which makes it reload the day.
        db.recallDao().insertFoods(item("a", "P1", day(1), 0, "Nasi putih", "Segar", 600, 25, 5, 100, 4),
                item("b", "P1", day(1), 2, "Tempe kedelai segar", "Tumis", 1000, 15, 15, 150, 6));
        shadowOf(recall).receiveResult(isi, Activity.RESULT_OK, null);

        assertEquals(2, list(recall, R.id.ListRecall).getAdapter().getItemCount());
        // Energy 600 + 1000 = 1600. Protein 40 g is 160 kcal, 10 % of 1600; fat 20 g is 180 kcal,
        // 11.25 %; carbohydrate 250 g is 1000 kcal, 62.5 %. Fibre shows no share.
        assertEquals("1600", text(recall, R.id.txtTotalEnergi));
        assertEquals("40 g (10%)", text(recall, R.id.txtTotalProtein));
        assertEquals("20 g (11.25%)", text(recall, R.id.txtTotalLemak));
        assertEquals("250 g (62.5%)", text(recall, R.id.txtTotalKH));
        assertEquals("10 g", text(recall, R.id.txtTotalSerat));
        // Meal shares: Makan Pagi 600 of 1600 is 37.5 %, Makan Siang 1000 is 62.5 %; a meal with
        // no items, such as Snack Pagi, shows nothing.
        assertEquals("600 kkal (37.5%)", text(recall, R.id.txtTotalMP));
        assertEquals("1000 kkal (62.5%)", text(recall, R.id.txtTotalMS));
        assertEquals("", text(recall, R.id.txtTotalSP));
        // 1600 of a 2000 need is 80 %, inside the 80 to 90 band; fibre 10 g is below its need of
        // 30.
        assertEquals(getString(R.string.int_ringan), text(recall, R.id.txtIntEnergi));
        assertEquals(getString(R.string.int_kurang), text(recall, R.id.txtIntSerat));
        // One history row for the patient and day, keyed P1- plus the date, holds the day's energy
        // total.
        List<HistoryData> hist = db.riwayatDao().findByPatient("P1");
        assertEquals(1, hist.size());
        assertEquals("P1-" + day(1), hist.get(0).uid);
        assertEquals(1600, hist.get(0).energy, 1e-9);
    }

    // The date picker shows another day; action_edit moves the shown day to another date, whose data it replaces.
    @Test
    public void otherDayAndMoveDate() {
        // The items sit three and two days back, so yesterday, shown on opening, is empty.
        db.recallDao().insertFoods(item("a", "", day(3), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("b", "", day(2), 0, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4));
        Recall recall = openRecall();
        assertEquals(0, list(recall, R.id.ListRecall).getAdapter().getItemCount());
        pickDate(recall, R.id.action_kalender, 3);
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault()).format(cal(3).getTime()),
                recall.getTitle().toString());
        assertEquals("180", text(recall, R.id.txtTotalEnergi));

        // After the positive button day 3 is empty and day 2 holds only a, so the moved day
        // replaced item b instead of merging with it.
        pickDate(recall, R.id.action_edit, 2);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.recallDao().getFoods("", day(3)).size());
        List<RecallData> moved = db.recallDao().getFoods("", day(2));
        assertEquals(1, moved.size());
        assertEquals("a", moved.get(0).uid);
        // the new date's history row takes the moved totals
        HistoryData newDay = db.riwayatDao().findByPatient("").stream()
                .filter(h -> h.uid.equals("-" + day(2))).findFirst().get();
        // For no patient the history uid is the empty patient id, a dash and the date.
        assertEquals(180, newDay.energy, 1e-9);
    }

    // A patient picked through action_pasien takes the shown day, replacing that patient's own.
    @Test
    public void moveToPatient() {
        db.pasienDao().insert(patient("P1", "2000", "50", "60", "300", "30"));
        db.recallDao().insertFoods(item("a", "", day(1), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("old", "P1", day(1), 0, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4));
        Recall recall = openRecall();
        // action_pasien opens the drawer; the pick is made there, the drawer is closed, and only
        // then is the confirmation dialog pressed.
        recall.onOptionsItemSelected(new RoboMenuItem(R.id.action_pasien));
        DrawerLayout dl = recall.findViewById(R.id.drawer_layout);
        // The slide has to be stepped by hand before rows in the drawer respond as in an open
        // drawer.
        settle(dl);
        row(recall, R.id.listDrawerRecall, 1).performClick();
        dl.closeDrawer(GravityCompat.START);
        settle(dl);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // After confirming, the no-patient day is empty and P1 holds only a; its older item old
        // was replaced, not kept alongside.
        assertEquals(0, db.recallDao().getFoods("", day(1)).size());
        List<RecallData> moved = db.recallDao().getFoods("P1", day(1));
        assertEquals(1, moved.size());
        assertEquals("a", moved.get(0).uid);
        // the history follows the records: the chosen patient's row takes the totals
        assertEquals(180, db.riwayatDao().findByPatient("P1").get(0).energy, 1e-9);
        // Every history row left for the empty patient has zero energy once its items moved away.
        assertTrue(db.riwayatDao().findByPatient("").stream().allMatch(h -> h.energy == 0));

        // opening the patient menu again and closing it without a pick moves nothing and asks nothing
        Dialog asked = ShadowDialog.getLatestDialog();
        recall.onOptionsItemSelected(new RoboMenuItem(R.id.action_pasien));
        settle(dl);
        dl.closeDrawer(GravityCompat.START);
        settle(dl);
        // The newest dialog is still the one from the move, so closing without a pick raised no
        // new question.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertEquals(1, db.recallDao().getFoods("P1", day(1)).size());
    }

    // "Batal" after a pick keeps the day with the patient shown before, wherever its row sits in the drawer.
    @Test
    public void switchCancelledKeepsPatientFarDown() {
        // Thirty patients P10 to P39 make a drawer long enough that the test scrolls before
        // fetching a holder by position.
        for (int i = 10; i < 40; i++) {
            db.pasienDao().insert(patient("P" + i, "2000", "50", "60", "300", "30"));
        }
        db.recallDao().insertFoods(item("a", "P39", day(1), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("b", "P10", day(1), 0, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4));
        Recall recall = openRecall();
        RecyclerView drawer = recall.findViewById(R.id.listDrawerRecall);
        drawer.scrollToPosition(30);
        idle(100);
        // Position 30 is the last of 31 rows, the no-patient row and 30 patients; the assertions
        // below expect it to be P39.
        drawer.findViewHolderForAdapterPosition(30).itemView.performClick();
        recall.onOptionsItemSelected(new RoboMenuItem(R.id.action_pasien));
        DrawerLayout dl = recall.findViewById(R.id.drawer_layout);
        settle(dl);
        drawer.scrollToPosition(1);
        idle(100);
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        dl.closeDrawer(GravityCompat.START);
        settle(dl);
        // BUTTON_NEUTRAL is the Batal choice: neither day moves, and the screen stays on P39
        // though its row is scrolled out of view, as the patient id passed to IsiRecall shows.
        pressDialog(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("a", db.recallDao().getFoods("P39", day(1)).get(0).uid);
        assertEquals("b", db.recallDao().getFoods("P10", day(1)).get(0).uid);
        recall.findViewById(R.id.fabBaru).performClick();
        assertEquals("P39", next(recall, IsiRecall.class).getStringExtra("caldelix.android.recall.PASIEN_ID"));
    }

    // A tap opens the item in IsiRecall "Update"; a long press and the delete action remove it.
    @Test
    public void tapEditsLongPressDeletes() {
        db.recallDao().insertFoods(item("a", "", day(1), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("b", "", day(1), 2, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4));
        Recall recall = openRecall();
        // Row 1 is b, the later meal time; a tap opens IsiRecall in Update mode with b's uid.
        row(recall, R.id.ListRecall, 1).performClick();
        Intent edit = next(recall, IsiRecall.class);
        assertEquals("Update", edit.getStringExtra("caldelix.android.recall.JENIS_ISI"));
        assertEquals("b", edit.getStringExtra("caldelix.android.recall.RECALL_ID"));

        // A long press on row 0, item a, starts selection; the delete action and a confirmation
        // then remove only that item from both the table and the list.
        row(recall, R.id.ListRecall, 0).performLongClick();
        deleteAction(recall.getWindow().getDecorView()).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        List<RecallData> left = db.recallDao().getFoods("", day(1));
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).uid);
        assertEquals(1, list(recall, R.id.ListRecall).getAdapter().getItemCount());
    }

    // On a scrolled list: a long press and a tap select the pressed items, and delete removes just those.
    @Test
    public void selectionOnScrolledList() {
        // Thirty items r10 to r39 at the same time fill the list past its height, so its end is
        // reached by scrolling.
        for (int i = 10; i < 40; i++) {
            db.recallDao().insertFoods(item("r" + i, "", day(1), 0, "Nasi putih", "Segar", 1, 1, 1, 1, 1));
        }
        Recall recall = openRecall();
        RecyclerView rv = recall.findViewById(R.id.ListRecall);
        rv.scrollToPosition(29);
        idle(100);
        // Position 29 is the last item and 28 the one before; the check after deletion expects
        // them to be r39 and r38.
        View last = rv.findViewHolderForAdapterPosition(29).itemView;
        last.performLongClick();
        View before = rv.findViewHolderForAdapterPosition(28).itemView;
        // During selection a plain tap adds the row to the selection instead of opening it, and
        // both rows were bound after scrolling.
        before.performClick();
        assertTrue(last.isSelected() && before.isSelected());
        deleteAction(recall.getWindow().getDecorView()).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        List<RecallData> left = db.recallDao().getFoods("", day(1));
        // 30 items minus the two selected leave 28.
        assertEquals(28, left.size());
        assertTrue(left.stream().noneMatch(r -> r.uid.equals("r38") || r.uid.equals("r39")));
    }

    // action_share sends the day grouped by meal time; with no app to take it, toast wa_gagal.
    @Test
    public void share() {
        db.recallDao().insertFoods(item("a", "", day(1), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("b", "", day(1), 4, "Tempe kedelai segar", "Tumis", 120, 8, 1.2, 50, 2.4));
        Recall recall = openRecall();
        recall.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent sent = shadowOf(recall).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent names a single target package. In the text Tempe shows its processing
        // Tumis in parentheses while the Segar rice shows none, and the totals start with energy
        // 180 + 120 = 300.
        assertEquals("com.whatsapp", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("*Makan Pagi:*\nNasi putih: 100 gram\n\n"
                + "*Makan Malam:*\nTempe kedelai segar (Tumis): 100 gram\n\n*Kandungan Zat Gizi:*\nEnergi: 300 KKal\n"));

        // With checkActivities on, starting an intent nothing resolves throws, and Recall answers
        // with the wa_gagal toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        recall.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(getString(R.string.wa_gagal), ShadowToast.getTextOfLatestToast());
    }

    // Status bands of intake against need (<70, <80, <90, <120, else) and the fibre rule, for two patients.
    @Test
    public void statusBands() {
        // Both patients need 100 of each nutrient and 10 g fibre, so each intake is its own
        // percentage. A: 69.9 berat, 70 sedang, 79.9 sedang, 80 ringan, fibre 9.9 kurang. B: 89.9
        // ringan, 90 normal, 119.9 normal, 120 kelebihan, fibre 10 baik. Each bound belongs to the
        // higher band.
        db.pasienDao().insert(patient("A", "100", "100", "100", "100", "10"),
                patient("B", "100", "100", "100", "100", "10"));
        db.recallDao().insertFoods(item("a", "A", day(1), 0, "Nasi putih", "Segar", 69.9, 70, 79.9, 80, 9.9),
                item("b", "B", day(1), 0, "Nasi putih", "Segar", 89.9, 90, 119.9, 120, 10));
        Recall recall = openRecall();
        // The no-patient entry has no needs, so both status fields are empty.
        assertEquals("", text(recall, R.id.txtIntEnergi));
        assertEquals("", text(recall, R.id.txtIntSerat));
        row(recall, R.id.listDrawerRecall, 1).performClick();
        assertStatus(recall, R.string.int_berat, R.string.int_sedang, R.string.int_sedang, R.string.int_ringan, R.string.int_kurang);
        row(recall, R.id.listDrawerRecall, 2).performClick();
        assertStatus(recall, R.string.int_ringan, R.string.int_normal, R.string.int_normal, R.string.int_kelebihan, R.string.int_baik);
        // a need that is no number, such as a lone ".", gives no status
        db.pasienDao().insert(patient("C", ".", ".", "", "", "."));
        // Recall is reopened so the drawer picks up the new patient C at position 3.
        recall = openRecall();
        row(recall, R.id.listDrawerRecall, 3).performClick();
        assertEquals("", text(recall, R.id.txtIntEnergi));
        assertEquals("", text(recall, R.id.txtIntSerat));
    }

    // Food from PilihMakanan, measure from PilihURT, URT count -> weight -> nutrients; save returns RESULT_OK.
    @Test
    public void recallItem() throws Exception {
        // Counts open food database handles before any look-up, so a handle left open shows as a
        // difference at the end.
        int openBefore = openFoodDatabases();
        IsiRecall isi = openIsi("Baru", null);
        pickFood(isi, "Tempe kedelai segar");
        assertEquals("Tempe kedelai segar", text(isi, R.id.txtNamaBMIsi));
        isi.findViewById(R.id.pickerURT).performClick();
        shadowOf(isi).receiveResult(next(isi, PilihURT.class), Activity.RESULT_OK,
                new Intent().putExtra("caldelix.android.recall.URT", "Tahu"));
        // Picking the measure Tahu shows its grams per household unit, 110 g per biji besar.
        assertEquals("Tahu: 110 gram per biji besar", text(isi, R.id.txtKeteranganURT));
        select(isi, R.id.spWaktu, 2);
        ((EditText) isi.findViewById(R.id.txtURT)).setText("1.5");
        // 1.5 units of 110 g give 165 g; at 201 kcal per 100 g for this food, energy is 201 x 1.65
        // = 331.65.
        assertEquals("165", text(isi, R.id.txtBerat));
        assertEquals(": 331.65", text(isi, R.id.txtEnergiIsi));

        isi.findViewById(R.id.btnKirimCatat).performClick();
        assertTrue(isi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(isi).getResultCode());
        RecallData saved = db.recallDao().getFoods("P1", day(1)).get(0);
        // Spinner position 2 is stored as its name Makan Siang, with the measure count and weight
        // saved as strings.
        assertEquals("Makan Siang", saved.time);
        assertEquals("Tempe kedelai segar", saved.foodName);
        assertEquals("1.5", saved.measure);
        assertEquals("165", saved.weight);
        assertEquals(331.65, saved.energy, 1e-9);
        // every look-up in the food database closed what it opened
        assertEquals(openBefore, openFoodDatabases());
    }

    @SuppressWarnings("unchecked")
    static int openFoodDatabases() throws Exception {
        // getActiveDatabases is a hidden static method of SQLiteDatabase reached by reflection;
        // only open handles whose path ends in db_makanan are counted.
        java.lang.reflect.Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase d : (List<SQLiteDatabase>) active.invoke(null)) {
            if (d.isOpen() && d.getPath().endsWith("db_makanan")) open++;
        }
        return open;
    }

    // IsiRecall arithmetic: weight x per-100 g, oil 10 % of the weight for deep frying, 5 % for sauteing, none
    // otherwise; the processing card (and its oil) only for "segar"/"mentah" foods.
    @Test
    public void itemArithmetic() {
        IsiRecall isi = openIsi("Baru", null);
        pickFood(isi, "Tempe kedelai segar");
        // Tempe kedelai segar is a fresh food, so the processing card is visible.
        assertEquals(View.VISIBLE, isi.findViewById(R.id.cardPengolahan).getVisibility());
        assertEquals("Tempe: 50 gram per potong sedang", text(isi, R.id.txtKeteranganURT));
        ((EditText) isi.findViewById(R.id.txtURT)).setText(".");
        ((EditText) isi.findViewById(R.id.txtBerat)).setText(".");
        // A lone dot in both fields is no number, so no energy is shown instead of zero or an
        // error.
        assertEquals("", text(isi, R.id.txtEnergiIsi));
        ((EditText) isi.findViewById(R.id.txtURT)).setText("4");
        // At 100 g the energy equals the food's value per 100 g, 201 kcal, with no oil added.
        assertEquals("100", text(isi, R.id.txtBerat));
        assertEquals(": 201", text(isi, R.id.txtEnergiIsi));
        select(isi, R.id.spPengolahan, 1);
        // Deep frying adds oil at 10 % of 100 g: fat rises from 8.8 to 18.8 g and energy by 88.4
        // kcal.
        assertEquals(": 289.4", text(isi, R.id.txtEnergiIsi));
        assertEquals(": 18.8", text(isi, R.id.txtLemakIsi));
        select(isi, R.id.spPengolahan, 2);
        // Sauteing adds half that oil, 5 g, so energy rises by 44.2 to 245.2; position 3 adds
        // none.
        assertEquals(": 245.2", text(isi, R.id.txtEnergiIsi));
        select(isi, R.id.spPengolahan, 3);
        assertEquals(": 201", text(isi, R.id.txtEnergiIsi));

        select(isi, R.id.spPengolahan, 1);
        // Deep frying stays selected, but Nasi goreng is neither segar nor mentah, so the card
        // hides and no oil is added: energy is its plain 168 for 100 g.
        pickFood(isi, "Nasi goreng");
        assertEquals(View.INVISIBLE, isi.findViewById(R.id.cardPengolahan).getVisibility());
        assertEquals(": 168", text(isi, R.id.txtEnergiIsi));
        pickFood(isi, "Tahu mentah");
        assertEquals(View.VISIBLE, isi.findViewById(R.id.cardPengolahan).getVisibility());
        // a food with no measure of its own keeps none of the one before
        pickFood(isi, "Mentega");
        // Mentega has an empty measure, so a count of 3 leaves the weight at 100 and the earlier
        // measure's grams are not applied.
        assertEquals("", text(isi, R.id.txtKeteranganURT));
        ((EditText) isi.findViewById(R.id.txtURT)).setText("3");
        assertEquals("100", text(isi, R.id.txtBerat));
    }

    // IsiRecall: weight and food are required; nothing is saved without them.
    @Test
    public void itemRequired() {
        // Three saves in turn: an empty weight, a weight that is a lone dot, and a valid weight
        // without a food; only the last reaches the food check, which reports through a toast.
        IsiRecall isi = openIsi("Baru", null);
        isi.findViewById(R.id.btnKirimCatat).performClick();
        assertEquals(getString(R.string.error_field_required), ((EditText) isi.findViewById(R.id.txtBerat)).getError());
        ((EditText) isi.findViewById(R.id.txtBerat)).setText(".");
        isi.findViewById(R.id.btnKirimCatat).performClick();
        assertEquals(getString(R.string.error_field_required), ((EditText) isi.findViewById(R.id.txtBerat)).getError());
        ((EditText) isi.findViewById(R.id.txtBerat)).setText("100");
        isi.findViewById(R.id.btnKirimCatat).performClick();
        assertEquals(getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        assertFalse(isi.isFinishing());
        assertEquals(0, db.recallDao().getFoods("P1", day(1)).size());
    }

    // IsiRecall "Update": the stored item fills the form and is saved back under its uid.
    @Test
    public void itemUpdate() {
        // Stored with time 4, processing Tumis, weight 100 and nutrient values of 1; the form
        // recomputes energy from the food rather than showing the stored values.
        db.recallDao().insertFoods(new RecallData("u1", "P1", day(1), 4, "Makan Malam", "Tempe kedelai segar",
                "Tumis", "", "100", 1, 1, 1, 1, 1));
        IsiRecall isi = openIsi("Update", "u1");
        assertEquals(4, ((Spinner) isi.findViewById(R.id.spWaktu)).getSelectedItemPosition());
        // Tumis maps to processing position 2, and 100 g of tempe sauteed gives 245.2 kcal as in
        // itemArithmetic.
        assertEquals(2, ((Spinner) isi.findViewById(R.id.spPengolahan)).getSelectedItemPosition());
        assertEquals("Update", text(isi, R.id.btnKirimCatat));
        // In Update mode the food picker is hidden, so the food cannot be changed.
        assertEquals(View.INVISIBLE, isi.findViewById(R.id.pickerBM).getVisibility());
        assertEquals(": 245.2", text(isi, R.id.txtEnergiIsi));
        ((EditText) isi.findViewById(R.id.txtBerat)).setText("50");
        isi.findViewById(R.id.btnKirimCatat).performClick();
        List<RecallData> rows = db.recallDao().getFoods("P1", day(1));
        assertEquals(1, rows.size());
        assertEquals("50", rows.get(0).weight);
        // Halving the weight to 50 g halves the energy to 122.6, saved in place under u1 rather
        // than as a second row.
        assertEquals(122.6, rows.get(0).energy, 1e-9);
    }

    @Test
    public void dividerShowsAgainWhenAHolderIsBoundToANewTime() {
        Context app = RuntimeEnvironment.getApplication();
        List<RecallData> items = Arrays.asList(item("a", "", day(1), 0, "Nasi putih", "Segar", 180, 3, 0.3, 39.8, 0.2),
                item("b", "", day(1), 0, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4),
                item("c", "", day(1), 2, "Roti putih", "Segar", 248, 8, 1.2, 50, 2.4));
        // Callbacks do nothing and a plain FrameLayout serves as parent, so only binding is
        // exercised.
        RecallAdapter ad = new RecallAdapter(app, items, (r, p) -> {}, (r, p) -> {});
        RecallViewHolder h = ad.onCreateViewHolder(new android.widget.FrameLayout(app), 0);
        // Position 1 shares time 0 with the row above, while position 2 starts time 2; binding one
        // holder to both in turn checks that the second binding restores the divider's
        // colorPrimary background.
        ad.onBindViewHolder(h, 1);
        ad.onBindViewHolder(h, 2);
        assertEquals(app.getColor(R.color.colorPrimary), ((android.graphics.drawable.ColorDrawable) h.divider.getBackground()).getColor());
    }
}
