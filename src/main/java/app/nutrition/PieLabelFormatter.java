package app.nutrition;

import androidx.annotation.NonNull;

import i.d.b.a.e.c;
import i.d.b.a.f.e;

import java.text.DecimalFormat;

public final class PieLabelFormatter extends e {

    public PieLabelFormatter(double multiplier) {
        super();
        this.multiplier = multiplier;
        decimalFormat = new DecimalFormat("#.##");
    }

    public final double multiplier;
    public final DecimalFormat decimalFormat;


    @NonNull
    @Override
    public String a(c barEntry) {
        String format;
        // The entry at x = 4 holds a percentage of the multiplier
        if(barEntry.h == 4.0f){
            double e = barEntry.f;
            double multiplier1 = multiplier;
            String format1 = decimalFormat.format(e * multiplier1 / 100);
            format = format1;
        } else {
            String format2 = decimalFormat.format(Float.valueOf(barEntry.f));
            format = format2;
        }
        return format;
    }

}
