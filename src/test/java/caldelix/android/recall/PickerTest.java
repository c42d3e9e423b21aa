/*
 * Robolectric tests drive the food picker PilihMakanan, the measure picker PilihURT, the food
 * detail DetailMakanan and PictureViewer, checking each through its views, the intents it starts
 * and the result it sets. The static helpers are shared by the tests: find walks the view tree,
 * search types into the action bar and waits for the adapter's change notice, and rows binds every
 * adapter position into a fresh holder so rows off screen are checked too. Helpers call idle to
 * run the main looper first, so assertions see the state after queued posts.
 */
package caldelix.android.recall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.list.UrtAdapter;
import app.model.UrtData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The food and measure pickers, the food detail and the picture screen. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Runs every task already queued on the paused main looper; without it, posted UI updates
     * would not yet have happened when a test asserts.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Depth-first search that starts at v itself and returns the first view of the given type in
     * child order, or null when there is none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Types into the action bar's search field, as a user would, and waits for the filtered list. */
    static void search(Activity a, RecyclerView rv, String text) throws Exception {
        SearchView sv = find(a.getWindow().getDecorView(), SearchView.class);
        // A collapsed search action has no SearchView in the tree yet; tapping the first
        // ActionMenuItemView found expands it, which relies on that item being the search action.
        if (sv == null) {
            find(a.getWindow().getDecorView(), ActionMenuItemView.class).performClick();
            idle();
            sv = find(a.getWindow().getDecorView(), SearchView.class);
        }
        // The flag is an array so the anonymous observer can set it; onChanged marks that the
        // adapter published the filtered list.
        final boolean[] done = {false};
        RecyclerView.Adapter<?> ad = rv.getAdapter();
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { done[0] = true; }
        };
        ad.registerAdapterDataObserver(o);
        sv.setQuery(text, false);
        // Filtering may finish off the main thread, so this polls up to 500 times at 5 ms each,
        // about 2.5 s, running the looper every round; the observer is removed before the
        // assertion so a failure leaves no listener attached.
        for (int i = 0; i < 500 && !done[0]; i++) { Thread.sleep(5); idle(); }
        ad.unregisterAdapterDataObserver(o);
        assertTrue(done[0]);
    }

    /** Every row of the list, bound by its own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView rv) {
        // Idling first applies pending changes such as a spinner or search filter. Each position
        // is bound into its own newly created holder instead of the laid-out children, so every
        // item counts, not only those on screen, and no holder is shared between rows.
        idle();
        RecyclerView.Adapter ad = rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /**
     * Reads the y value of entry x in the first data set of the row's horizontal bar chart; the
     * comment in the first test lists which nutrient each index holds.
     */
    static float bar(View row, int x) {
        return ((HorizontalBarChart) row.findViewById(R.id.grapGizi)).getData().getDataSetByIndex(0).getEntryForIndex(x).getY();
    }

    @Test
    public void foodPickerListsFiltersAndReturnsTheName() throws Exception {
        PilihMakanan a = Robolectric.buildActivity(PilihMakanan.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.listMakanan);
        List<View> all = rows(rv);
        assertEquals(38, all.size()); // 35 of tbl_makanan + 3 of tbl_makanan1
        assertEquals("Air kelapa muda", text(all.get(0), R.id.txtNamaListPilihan));

        ((Spinner) a.findViewById(R.id.spGolongan)).setSelection(1, false); // Serealia
        List<View> cereals = rows(rv);
        assertEquals(5, cereals.size());
        View fried = cereals.get(2);
        assertEquals("Nasi goreng", text(fried, R.id.txtNamaListPilihan));
        // bars: fibre, carbohydrate, fat, protein, energy as % of the highest energy of the list
        assertEquals(0.6f, bar(fried, 0), 1e-4);
        // Positions in the cereal group are fixed by the default name order, so index 2 is Nasi
        // goreng.
        assertEquals(25.6f, bar(fried, 1), 1e-4);
        assertEquals(5.9f, bar(fried, 2), 1e-4);
        assertEquals(3.2f, bar(fried, 3), 1e-4);
        // 168 times 100 over 357 is about 47.06; the wider tolerance allows for the float
        // division.
        assertEquals(168 * 100 / 357f, bar(fried, 4), 1e-3);

        // The search narrows the 38 rows to Nasi goreng alone; the row below comes from the
        // laid-out list, so clicks reach the adapter's real listeners.
        search(a, rv, "nasi goreng");
        assertEquals(1, rows(rv).size());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The info button starts DetailMakanan with the food name as an extra and leaves the
        // picker open.
        row.findViewById(R.id.btnKetPilihan).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailMakanan.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nasi goreng", detail.getStringExtra("caldelix.android.recall.FOOD"));

        // A tap on the row itself picks the food: the picker finishes with RESULT_OK and returns
        // the name under the same extra key the detail screen used.
        row.performClick();
        ShadowActivity sa = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals("Nasi goreng", sa.getResultIntent().getStringExtra("caldelix.android.recall.FOOD"));
    }

    @Test
    public void foodPickerSortsBySixCriteriaBothWays() {
        PilihMakanan a = Robolectric.buildActivity(PilihMakanan.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.listMakanan);
        Spinner criteria = a.findViewById(R.id.spKriteria);
        ToggleButton desc = a.findViewById(R.id.toggleSort);
        // Runs every criterion in ascending and then descending order; setting the toggle and
        // selecting the spinner item each resort the list.
        for (boolean down : new boolean[]{false, true}) {
            desc.setChecked(down);
            for (int c = 0; c < 6; c++) {
                criteria.setSelection(c, false);
                List<View> list = rows(rv);
                int changes = 0;
                for (int i = 1; i < list.size(); i++) {
                    // name, then the bars of energy, protein, fat, carbohydrate, fibre (x 4..0)
                    int cmp = c == 0
                            ? text(list.get(i - 1), R.id.txtNamaListPilihan).compareTo(text(list.get(i), R.id.txtNamaListPilihan))
                            : Float.compare(bar(list.get(i - 1), 5 - c), bar(list.get(i), 5 - c));
                    // Criterion 0 compares names as strings; criteria 1 to 5 compare bar 5 - c, so
                    // c = 1 reads index 4 (energy) and c = 5 reads index 0 (fibre). Neighbours may
                    // tie, hence the non-strict comparison.
                    assertTrue("criterion " + c + " desc " + down + " row " + i, down ? cmp >= 0 : cmp <= 0);
                    if (cmp != 0) changes++;
                }
                // At least one strict step is required, so a list whose values are all equal
                // cannot pass without showing any order.
                assertTrue(changes > 0);
            }
        }
    }

    @Test
    public void foodDetailShowsDescriptionLatinAndEnergyPie() {
        // The same intent is reused for the second activity below; putExtra then replaces the food
        // name under the same key.
        Intent in = new Intent().putExtra("caldelix.android.recall.FOOD", "Tempe kedelai segar");
        DetailMakanan a = Robolectric.buildActivity(DetailMakanan.class, in).setup().get();
        assertEquals("Tempe goreng, tempe bacem, oseng tempe", text(a.getWindow().getDecorView(), R.id.txtKeteranganMakanan));
        assertEquals(": Jawa", text(a.getWindow().getDecorView(), R.id.txtDaerah));
        assertEquals(": Glycine max", text(a.getWindow().getDecorView(), R.id.txtSpesies));
        assertEquals(": Fabaceae", text(a.getWindow().getDecorView(), R.id.txtFamili));

        PieChart pie = a.findViewById(R.id.piechart);
        PieDataSet set = pie.getData().getDataSet();
        assertEquals(3, set.getEntryCount());
        String[] labels = {"Protein", "Lemak", "KH"};
        // Slices are kilocalories: protein and carbohydrate grams times 4, fat grams times 9,
        // giving 83.2, 79.2 and 54.
        float[] kcal = {20.8f * 4, 8.8f * 9, 13.5f * 4};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], set.getEntryForIndex(i).getLabel());
            assertEquals(kcal[i], set.getEntryForIndex(i).getY(), 1e-3);
        }

        // clockwise from the top the fat slice spans 138-270 degrees
        assertEquals("Lemak = 8.80 gram", tapBelowCentre(a)); // 79.2f kcal / 9

        // without fat the carbohydrate slice comes second and still reports carbohydrate
        in.putExtra("caldelix.android.recall.FOOD", "Pepaya segar");
        // Papaya has no fat entry, so its second slice is carbohydrate and the tap at 180 degrees
        // lands there; the snackbar is expected to name KH, not the second of the three labels.
        DetailMakanan papaya = Robolectric.buildActivity(DetailMakanan.class, in).setup().get();
        assertEquals(2, ((PieChart) papaya.findViewById(R.id.piechart)).getData().getDataSet().getEntryCount());
        assertEquals("KH = 12.20 gram", tapBelowCentre(papaya));
    }

    /** Taps the pie straight below its centre and reads the snackbar. */
    static String tapBelowCentre(Activity a) {
        PieChart pie = a.findViewById(R.id.piechart);
        // x is the centre and y lies a quarter of the smaller side below it, so the point is 180
        // degrees clockwise from the top of the pie.
        float x = pie.getWidth() / 2f, y = pie.getHeight() / 2f + Math.min(pie.getWidth(), pie.getHeight()) / 4f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap for the chart's gesture handling;
        // idle then lets the snackbar appear.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void measurePickerListsFiltersAndReturnsTheName() throws Exception {
        PilihURT a = Robolectric.buildActivity(PilihURT.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.listURT);
        List<View> all = rows(rv);
        // Twenty-five measures, listed A to Z by default with Apel first and Wortel last.
        assertEquals(25, all.size());
        assertEquals("Apel", text(all.get(0), R.id.txtNamaListURT));
        assertEquals("Wortel", text(all.get(24), R.id.txtNamaListURT));

        ((ToggleButton) a.findViewById(R.id.toggleSortURT)).performClick(); // Z-A
        ((Spinner) a.findViewById(R.id.spGolonganURT)).setSelection(3, false); // Sumber Protein Hewani
        // With Z-A and the animal protein group three rows remain in reverse name order, Udang
        // first and Daging ayam last.
        List<View> animal = rows(rv);
        assertEquals(3, animal.size());
        assertEquals("Udang", text(animal.get(0), R.id.txtNamaListURT));
        assertEquals("Daging ayam", text(animal.get(2), R.id.txtNamaListURT));
        assertEquals("potong sedang", text(animal.get(2), R.id.txtURTListURT));

        // The search applies on top of the group filter and sort order; ayam leaves a single row.
        search(a, rv, "ayam");
        assertEquals(1, rows(rv).size());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row's picture opens PictureViewer with the name as the title extra, while a tap
        // elsewhere on the row returns the measure name under a key that differs from the food
        // picker's.
        row.findViewById(R.id.imgListURT).performClick();
        Intent pic = shadowOf(a).getNextStartedActivity();
        assertEquals(PictureViewer.class.getName(), pic.getComponent().getClassName());
        assertEquals("Daging ayam", pic.getStringExtra("caldelix.android.recall.URT_JUDUL"));

        row.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Daging ayam", shadowOf(a).getResultIntent().getStringExtra("caldelix.android.recall.URT"));
    }

    @Test
    public void pictureViewerShowsTitleAndPlaceholderThenThePicture() throws Exception {
        // A 7 x 5 PNG written to the app cache gives the viewer a real file path to load.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tempe.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent in = new Intent().putExtra("caldelix.android.recall.URT_JUDUL", "Tempe")
                .putExtra("caldelix.android.recall.URT_GAMBAR", png.getPath());
        PictureViewer a = Robolectric.buildActivity(PictureViewer.class, in).setup().get();
        assertEquals("Tempe", a.getSupportActionBar().getTitle().toString());
        ImageView img = a.findViewById(R.id.photo_view);
        Drawable placeholder = img.getDrawable();
        // The first drawable matches logo_utama's width, showing a placeholder is set before the
        // picture loads.
        assertEquals(a.getDrawable(R.drawable.logo_utama).getIntrinsicWidth(), placeholder.getIntrinsicWidth());
        // The picture loads in the background; this waits up to 1000 rounds of 5 ms, about 5 s,
        // for the drawable to change.
        for (int i = 0; i < 1000 && img.getDrawable() == placeholder; i++) { Thread.sleep(5); idle(); }
        Drawable shown = img.getDrawable(); // the 7 x 5 picture, fitted to the screen
        assertNotSame(placeholder, shown);
        // 7 / 5 is 1.4; fitting to the screen may round each side, so the ratio is checked within
        // 0.02 rather than the exact size.
        assertEquals(7 / 5f, shown.getIntrinsicWidth() / (float) shown.getIntrinsicHeight(), 0.02f);
    }

    @Test
    public void nameWordFiltersMatchEveryWordInAnyOrderAndCase() throws Exception {
        PilihMakanan f = Robolectric.buildActivity(PilihMakanan.class).setup().get();
        RecyclerView foods = f.findViewById(R.id.listMakanan);
        // Upper case GORENG still matches three names, so matching ignores case.
        search(f, foods, "GORENG");
        assertEquals(3, rows(foods).size());
        // Two spaces between the words and the reversed order still give Tempe goreng alone, so
        // empty words are ignored and each word may sit anywhere in the name.
        search(f, foods, "goreng  tempe");
        List<View> one = rows(foods);
        assertEquals(1, one.size());
        assertEquals("Tempe goreng", text(one.get(0), R.id.txtNamaListPilihan));
        // One word that matches nothing empties the list even though goreng alone matches three.
        search(f, foods, "goreng xyz");
        assertEquals(0, rows(foods).size());
        // An empty query restores all 38 foods.
        search(f, foods, "");
        assertEquals(38, rows(foods).size());

        PilihURT u = Robolectric.buildActivity(PilihURT.class).setup().get();
        RecyclerView urts = u.findViewById(R.id.listURT);
        search(u, urts, "sapi Susu");
        List<View> milk = rows(urts);
        assertEquals(1, milk.size());
        assertEquals("Susu sapi", text(milk.get(0), R.id.txtNamaListURT));
        search(u, urts, "telur");
        assertEquals(2, rows(urts).size());
        // telur and sapi each match some name, but no single name holds both, so the result is
        // empty.
        search(u, urts, "telur sapi");
        assertEquals(0, rows(urts).size());
        search(u, urts, "");
        assertEquals(25, rows(urts).size());
    }

    @Test
    public void measureRowBoundAgainShowsNothingOfTheEarlierItem() {
        PilihURT a = Robolectric.buildActivity(PilihURT.class).setup().get();
        ArrayList<UrtData> items = new ArrayList<>(Arrays.asList(new UrtData("Apel", 100.0, "buah", 1.0, null),
                new UrtData(null, null, "buah", null, null)));
        // The adapter is built directly with the same list for both list arguments and callbacks
        // that do nothing, so only binding is exercised.
        UrtAdapter ad = new UrtAdapter(a, items, items, u -> {}, u -> {});
        RecyclerView.ViewHolder h = ad.onCreateViewHolder(a.findViewById(R.id.listURT), 0);
        // The same holder is bound first to Apel and then to an item whose name, weight and
        // measure are null; every field is expected to be cleared rather than keep Apel's values.
        ad.onBindViewHolder(h, 0);
        ad.onBindViewHolder(h, 1);
        assertEquals("", text(h.itemView, R.id.txtNamaListURT));
        assertEquals("", text(h.itemView, R.id.txtBeratListURT));
        assertEquals("", text(h.itemView, R.id.txtURTListURT));
    }
}
