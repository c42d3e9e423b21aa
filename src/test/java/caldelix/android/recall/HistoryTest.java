/*
 * Drives the ContainerRiwayat history screen through Robolectric, backed by the Room database the
 * tests fill. Each test seeds patients, daily history rows and sometimes recall foods, then opens
 * the screen with open() and picks a patient in the drawer with choose(). It then checks the
 * averages, status labels, table, chart and CSV export. Work the screen posts to the main looper
 * runs only when idle() is called, so idle() follows each click. tearDown destroys whatever
 * activity open() last built and closes the database.
 */
package caldelix.android.recall;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import app.list.DrawerViewHolder;
import app.list.PatientAdapter;
import app.model.HistoryData;
import app.model.PatientData;
import app.model.RecallData;
import caldelix.android.recall.database.AppDatabase;
import caldelix.android.recall.tab.ContainerRiwayat;

import com.github.mikephil.charting.charts.LineChart;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The patient history screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private AppDatabase db;
    private ActivityController<ContainerRiwayat> controller;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(app, AppDatabase.class, "db_recall.db").allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        // The controller is null when a test never opened the screen.
        if (controller != null) controller.pause().stop().destroy();
        db.close();
    }

    /**
     * Runs every task queued on the main looper, since Robolectric's paused looper does not run
     * posted work on its own.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. It returns
     * null when nothing matches, and choose() then throws.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * The need arguments fill the gram slots and the percent slots stay empty. The name is "Pasien
     * " plus the number, which is the text choose() looks for.
     */
    static PatientData patient(String no, String energy, String protein, String fat, String carbs, String fibre) {
        return new PatientData(no, "Pasien " + no, energy, protein, "", fat, "", carbs, "", fibre);
    }

    /**
     * Reorders a yyyyMMdd string into dd/MM/yyyy for the row and builds the uid as
     * number-yyyyMMdd. ymd needs at least eight characters or substring throws.
     */
    static HistoryData day(String no, String ymd, double e, double p, double f, double c, double s) {
        String date = ymd.substring(6) + "/" + ymd.substring(4, 6) + "/" + ymd.substring(0, 4);
        return new HistoryData(no + "-" + ymd, no, date, e, p, f, c, s);
    }

    private ContainerRiwayat open() {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so tearDown can shut the activity down.
        controller = Robolectric.buildActivity(ContainerRiwayat.class).setup();
        idle();
        return controller.get();
    }

    /** Taps the patient's row in the drawer list. */
    private static void choose(ContainerRiwayat a, String name) {
        RecyclerView list = a.findViewById(R.id.listDrawerRiwayat);
        // findContainingItemView walks up from the matching text view to its row's item view,
        // which is the view that takes the click.
        list.findContainingItemView(find(list, name)).performClick();
        idle();
    }

    private static String text(ContainerRiwayat a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void historyAveragesTableChartAndExport() throws Exception {
        db.pasienDao().insert(patient("P1", "2000", "50", "60", "300", "25"));
        db.riwayatDao().insert(day("P1", "20240101", 1500, 40, 70, 200, 20), day("P1", "20240102", 1900, 60, 80, 300, 30));
        // Recall rows are keyed by the yyyyMMdd date, while history rows carry dd/MM/yyyy.
        db.recallDao().insertFoods(
                new RecallData("r1", "P1", "20240101", 1, "Pagi", "Nasi putih", "", "", "100", 180, 3, 0.3, 39.8, 0.2),
                new RecallData("r2", "P1", "20240102", 1, "Pagi", "Nasi putih", "", "", "100", 180, 3, 0.3, 39.8, 0.2));
        ContainerRiwayat a = open();

        a.findViewById(R.id.fabUplod).performClick();
        assertEquals("Pilih nama pasien terlebih dahulu", ShadowToast.getTextOfLatestToast());

        choose(a, "Pasien P1");
        // The mean of 1500 and 1900 energy.
        assertEquals("1700", text(a, R.id.txtRataEnergi));
        // A mean of 50 g protein at 4 kcal/g is 200 of 1700 kcal, which gives 11.76 %.
        assertEquals("50 g (11.76%)", text(a, R.id.txtRataProtein));
        assertEquals("2000", text(a, R.id.txtKebRataEnergi));
        // 1700 of a 2000 need is 85 %.
        assertEquals("Defisit ringan", text(a, R.id.txtIntRataEnergi));
        // The mean fibre of 25 meets the need of 25.
        assertEquals("Baik", text(a, R.id.txtIntRataSerat));

        // tab "Tabel": a long-press selects the first day, "Hapus" and "Yakin" delete it
        RecyclerView table = a.findViewById(R.id.ListRiwayat);
        assertEquals(2, table.getAdapter().getItemCount());
        // The row at position 0 is the first day, as the later checks show: only the second day is
        // left in the table and the chart.
        table.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        find(a.getWindow().getDecorView(), "Hapus").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, table.getAdapter().getItemCount());
        assertEquals(1, db.riwayatDao().findByPatient("P1").size());
        // Deleting a day also removes that patient's recall foods stored under the day's yyyyMMdd
        // date, while the other day keeps its food.
        assertEquals(0, db.recallDao().getFoods("P1", "20240101").size());
        assertEquals(1, db.recallDao().getFoods("P1", "20240102").size());

        // tab "Grafik": energy is on by default, each toggle adds its series and its need line
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("Grafik", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        idle();
        LineChart chart = a.findViewById(R.id.grapRiwayat);
        // Only the second day remains, so x index 0 is that day.
        assertEquals("2-Jan-24", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals(1, chart.getData().getDataSetCount());
        assertEquals(1900f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(2000f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        a.findViewById(R.id.toggleProtein).performClick();
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(50f, chart.getAxisLeft().getLimitLines().get(1).getLimit(), 0f);

        // the share button writes pasien.csv and offers it through the FileProvider
        a.findViewById(R.id.fabUplod).performClick();
        // The export is written to a pasien folder under the app's files directory.
        File csv = new File(a.getFilesDir(), "pasien/pasien.csv");
        String content = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        // Fields are separated by semicolons: patient name and register number come first, then
        // one line per remaining day.
        assertTrue(content, content.startsWith("Nama;Pasien P1\nNo. Register;P1\n"));
        assertTrue(content, content.endsWith("02/01/2024;1900;60;80;300;30\n"));
        // The share goes out as a chooser wrapping a text/csv intent, whose stream is a
        // FileProvider content URI for the same relative path.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://caldelix.android.recall.fileprovider/pasien/pasien.csv", uri.toString());
    }

    @Test
    public void statusBandsAndFibreRule() {
        // intakes of 100 against needs chosen to land on each band's edge
        db.pasienDao().insert(patient("A", "100", "100", "100", "100", "100"),
                patient("B", "100", "100", "100", "100", "10"));
        // With every need at 100, each intake is its own percentage. A sits on 70, 80, 90, 120 and
        // 100. B sits just below or on the edges with 69.9, 89.9, 119.9 and 100, and fibre 9.9
        // against a need of 10.
        db.riwayatDao().insert(day("A", "20240101", 70, 80, 90, 120, 100),
                day("B", "20240101", 69.9, 89.9, 119.9, 100, 9.9));
        ContainerRiwayat a = open();
        // Before any patient is chosen, the status fields are empty.
        assertEquals("", text(a, R.id.txtIntRataEnergi));
        choose(a, "Pasien A");
        // 70 % is "Defisit sedang" while B's 69.9 % is "Defisit berat". 80 and 89.9 are "Defisit
        // ringan", 90 and 119.9 are "Normal", and 120 is "Kelebihan".
        assertEquals("Defisit sedang", text(a, R.id.txtIntRataEnergi));
        assertEquals("Defisit ringan", text(a, R.id.txtIntRataProtein));
        assertEquals("Normal", text(a, R.id.txtIntRataLemak));
        assertEquals("Kelebihan", text(a, R.id.txtIntRataKH));
        // Fibre has two labels: 100 % of the need is "Baik" and B's 99 % is "Kurang".
        assertEquals("Baik", text(a, R.id.txtIntRataSerat));
        choose(a, "Pasien B");
        assertEquals("Defisit berat", text(a, R.id.txtIntRataEnergi));
        assertEquals("Defisit ringan", text(a, R.id.txtIntRataProtein));
        assertEquals("Normal", text(a, R.id.txtIntRataLemak));
        assertEquals("Normal", text(a, R.id.txtIntRataKH));
        assertEquals("Kurang", text(a, R.id.txtIntRataSerat));
        // needs left empty, or a lone ".", give no status and a plain chart
        db.pasienDao().insert(patient("C", ".", "", "", "", ""));
        // The screen is rebuilt so its drawer is read again and includes C. The old activity is
        // destroyed first because open() overwrites the controller that tearDown shuts down.
        controller.pause().stop().destroy();
        a = open();
        choose(a, "Pasien C");
        assertEquals("", text(a, R.id.txtIntRataEnergi));
        assertEquals("", text(a, R.id.txtIntRataSerat));
    }

    @Test
    public void drawerHolderBoundToAnotherRowIsNotSelected() {
        // The click listener does nothing. A bare FrameLayout is enough as the parent to create
        // and bind a holder outside any RecyclerView.
        PatientAdapter ad = new PatientAdapter(Arrays.asList(patient("A", "", "", "", "", ""), patient("B", "", "", "", "", "")), (p, i) -> {});
        DrawerViewHolder h = ad.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ad.onBindViewHolder(h, 0);
        // Rebinding the same holder to row 1 copies what RecyclerView does when it recycles a
        // view; after it, the holder must not be selected.
        ad.onBindViewHolder(h, 1);
        assertFalse(h.itemView.isSelected());
    }

    @Test
    public void recreatedScreenStillFillsTheTable() {
        db.pasienDao().insert(patient("P1", "2000", "50", "60", "300", "25"));
        db.riwayatDao().insert(day("P1", "20240101", 1500, 40, 70, 200, 20));
        open();
        // recreate() replaces the activity with a new instance, and controller.get() below returns
        // that new one.
        controller.recreate();
        idle();
        choose(controller.get(), "Pasien P1");
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.ListRiwayat)).getAdapter().getItemCount());
    }

    @Test
    public void longPressAfterScrollingSelectsThatRow() {
        db.pasienDao().insert(patient("P1", "2000", "50", "60", "300", "25"));
        // Thirty daily rows, day 01 to 30 of one month in yyyyMMdd form.
        for (int d = 1; d <= 30; d++) db.riwayatDao().insert(day("P1", String.format("202401%02d", d), 1500, 40, 70, 200, 20));
        ContainerRiwayat a = open();
        choose(a, "Pasien P1");
        RecyclerView table = a.findViewById(R.id.ListRiwayat);
        table.scrollToPosition(29);
        idle();
        View last = table.findViewHolderForAdapterPosition(29).itemView;
        last.performLongClick();
        // The view now holding position 29 is the one selected, whatever child index it has after
        // the scroll.
        assertTrue(last.isSelected());
    }
}
