// Stand-in for MPAndroidChart ComponentBase: the enabled flag and text size shared by chart parts.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    protected float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Kept as given, unlike MPAndroidChart, which clamps to 6–24 and converts dp.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }
}
