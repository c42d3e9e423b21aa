/*
 * Builds bar labels with at most two decimals; the bar at x = 4 is shown as an amount derived from
 * the multiplier passed to the constructor.
 */
package app.nutrition;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public final class BarLabelFormatter extends ValueFormatter {

    public BarLabelFormatter(double multiplier) {
        super();
        this.multiplier = multiplier;
        decimalFormat = new DecimalFormat("#.##");
    }

    public final double multiplier;
    public final DecimalFormat decimalFormat;


    @NonNull
    @Override
    public String getBarLabel(BarEntry barEntry) {
        String format;
        // The entry at x = 4 holds a percentage of the multiplier
        if(barEntry.getX() == 4.0f){
            double e = barEntry.getY();
            double multiplier1 = multiplier;
            // For example, y = 25 and multiplier = 2000 give 25 * 2000 / 100 = 500, printed as
            // "500".
            String format1 = decimalFormat.format(e * multiplier1 / 100);
            format = format1;
        } else {
            // Other bars print their y value, so 7.0 shows as "7" and 3.5 as "3.5".
            String format2 = decimalFormat.format(Float.valueOf(barEntry.getY()));
            format = format2;
        }
        return format;
    }

}
