package app.nutrition;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.snackbar.Snackbar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/* Listener used for PieChart snackbar summary */
public final class ChartValueSnackbarListener implements OnChartValueSelectedListener {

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
    public void onNothingSelected() {
    }


    /**
     * The selected slice's label picks the macronutrient (slices without energy are left out, so
     * the index alone does not). Its value is divided by calories per gram to give grams: 4 for
     * protein and carbohydrate, 9 for fat. For example, 90 on the "Lemak" slice gives 10 gram fat.
     */
    @Override
    public void onValueSelected(Entry e, Highlight ch) {
        final DecimalRounder decimalRounder = new DecimalRounder();
        Float pieEntryIndex = ch != null ? (float) Arrays.asList("Protein", "Lemak", "KH").indexOf(((PieEntry) e).getLabel()) : null;
        String value = null;
        // A null index compares unequal to all three, so it reaches the fallback text without
        // dereferencing ch.
        if (Intrinsics.areEqual(pieEntryIndex, 0f)) {
            value = "Protein = " + decimalRounder.format((double) ch.getY() / 4) + " gram";
        } else {
            if (Intrinsics.areEqual(pieEntryIndex, 1f)) {
                value = "Lemak = " + decimalRounder.format((double) ch.getY() / 9) + " gram";
            }
            else if (Intrinsics.areEqual(pieEntryIndex, 2f)) {
                value = "KH = " + decimalRounder.format((double) ch.getY() / 4) + " gram";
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
