package app.nutrition;

import androidx.annotation.NonNull;

import i.d.b.a.e.p;
import i.d.b.a.f.e;

import java.text.DecimalFormat;

// Formats pie values as percentages
public final class PercentLabelFormatter extends e {
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @NonNull
    @Override
    public String c(float v, p entry) {
        return decimalFormat.format(Float.valueOf(v)) + " %";
    }
}
