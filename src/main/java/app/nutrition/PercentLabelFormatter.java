/*
 * Appends a percent sign to each pie value after trimming it to at most two decimals, so 33.333
 * becomes "33.33 %" and 50 becomes "50 %".
 */
package app.nutrition;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

// Formats pie values as percentages
public final class PercentLabelFormatter extends ValueFormatter {
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @NonNull
    @Override
    public String getPieLabel(float v, PieEntry entry) {
        return decimalFormat.format(Float.valueOf(v)) + " %";
    }
}
