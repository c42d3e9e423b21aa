// Stand-in for MPAndroidChart IndexAxisValueFormatter: the label at each whole x index.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/**
 * Rounds x to the nearest index, where MPAndroidChart gives empty text for any x that is not
 * whole.
 */
public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] mValues = new String[]{};

    public IndexAxisValueFormatter(String[] values) {
        if (values != null) {
            mValues = values;
        }
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            mValues = values.toArray(new String[0]);
        }
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index < 0 || index >= mValues.length ? "" : mValues[index];
    }
}
