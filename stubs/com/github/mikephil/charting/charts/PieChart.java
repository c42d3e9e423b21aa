// Stand-in for MPAndroidChart PieChart: draws plain slices; a tap on a slice selects its entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class PieChart extends Chart<PieData> {

    private boolean mDrawHole = true;

    private int mEntryLabelColor = Color.WHITE;

    private boolean mUsePercentValues = false;

    private CharSequence mCenterText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Slices are counted by index, as each pie entry's x is the same. */
    @Override
    protected Entry getEntryForX(IDataSet<? extends Entry> set, float x) {
        int index = (int) x;
        return x == index && index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    private float getTotal(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }

    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(8f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only a lifted finger counts: tapping the same slice again selects it again, and a drag
        // never turns the pie, unlike MPAndroidChart, which clears a repeated selection and
        // rotates on drag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            int index = -1;
            if (Math.hypot(dx, dy) <= getRadius()) {
                // Degrees clockwise from the top, where the first slice starts.
                double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450d) % 360d;
                PieDataSet set = mData.getDataSet();
                float total = getTotal(set);
                float end = 0f;
                for (int i = 0; i < set.getEntryCount() && index < 0; i++) {
                    end += 360f * set.getEntryForIndex(i).getY() / total;
                    if (angle < end) {
                        index = i;
                    }
                }
            }
            highlightValue(index, 0);
        }
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = getTotal(set);
        float radius = getRadius();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 270f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * e.getY() / total * mAnimator.getPhaseY();
            mPaint.setColor(set.getColor(i));
            // Slice space is taken off each sweep as degrees here, whereas MPAndroidChart measures
            // it in dp.
            canvas.drawArc(oval, start, Math.max(sweep - set.getSliceSpace(), 0f), true, mPaint);
            double middle = Math.toRadians(start + sweep / 2f);
            float lx = cx + (float) Math.cos(middle) * radius * 0.75f;
            float ly = cy + (float) Math.sin(middle) * radius * 0.75f;
            float value = mUsePercentValues ? e.getY() / total * 100f : e.getY();
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(set.getValueFormatter().getPieLabel(value, e), lx, ly, mPaint);
            mPaint.setColor(mEntryLabelColor);
            canvas.drawText(e.getLabel(), lx, ly + mPaint.getTextSize(), mPaint);
            start += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius / 2f, mPaint);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(12f));
            canvas.drawText(mCenterText.toString(), cx, cy, mPaint);
        }
    }
}
