package app.nutrition;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.snackbar.Snackbar;

import i.d.b.a.e.j_2;
import i.d.b.a.g.c;
import i.d.b.a.i.d_2;
import kotlin.jvm.internal.Intrinsics;

/* Listener used for PieChart snackbar summary */
public final class ChartValueSnackbarListener implements d_2 {

    /**
     * Used as the anchor view the snackbar attaches to.
     */
    public final PieChart pieChart;

    public ChartValueSnackbarListener(PieChart pieChart){
        super();
        this.pieChart = pieChart;
    }

    /**
     * Nothing to do when the selection is cleared.
     */
    @Override
    public void b() {
    }


    /**
     * The selected entry index picks the macronutrient. Its value is divided by calories per gram
     * to give grams: 4 for protein and carbohydrate, 9 for fat. For example, 90 on index 1 gives
     * 10 gram fat.
     */
    @Override
    public void a(j_2 e, c ch) {
        final DecimalRounder decimalRounder = new DecimalRounder();
        Float pieEntryIndex = ch != null ? ch.a_4 : null;
        String value = null;
        // A null index compares unequal to all three, so it reaches the fallback text without
        // dereferencing ch.
        if (Intrinsics.areEqual(pieEntryIndex, 0f)) {
            value = "Protein = " + decimalRounder.format((double) ch.b / 4) + " gram";
        } else {
            if (Intrinsics.areEqual(pieEntryIndex, 1f)) {
                value = "Lemak = " + decimalRounder.format((double) ch.b / 9) + " gram";
            }
            else if (Intrinsics.areEqual(pieEntryIndex, 2f)) {
                value = "KH = " + decimalRounder.format((double) ch.b / 4) + " gram";
            }
            else{
                value = "Nilai tidak ada";
            }
        }
        Snackbar snackbar = Snackbar.make(pieChart, value, Snackbar.LENGTH_LONG);
        // A null listener keeps the action button hidden
        snackbar.setAction("Action", null);
        snackbar.show();
    }
}
