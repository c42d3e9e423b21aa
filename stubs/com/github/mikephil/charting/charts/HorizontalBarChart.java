// Stand-in for MPAndroidChart HorizontalBarChart: draws one plain bar per entry, the first x at the bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float maxX = 0f;
        float maxY = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
            }
        }
        if (mAxisLeft.isAxisMaxCustom()) {
            maxY = mAxisLeft.getAxisMaximum();
        }
        // Bars are placed only by entry x, from 0 to the largest x, and no grid lines or axis line
        // are drawn, unlike MPAndroidChart.
        float slot = getHeight() / (maxX + 1f);
        // Labels take a fixed quarter of the width here, while MPAndroidChart measures the labels
        // to size this margin.
        float left = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? getWidth() / 4f : 0f;
        float halfBar = slot * mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = getHeight() - (e.getX() + 0.5f) * slot;
                if (mDrawBarShadow) {
                    mPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, center - halfBar, getWidth(), center + halfBar, mPaint);
                }
                float share = maxY > 0f ? Math.min(e.getY() / maxY, 1f) : 0f;
                float right = left + (getWidth() - left) * share * mAnimator.getPhaseY();
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, center - halfBar, right, center + halfBar, mPaint);
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getValueFormatter().getBarLabel(e), right + dp(2f), center + dp(4f), mPaint);
                if (left > 0f) {
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX()), left - dp(2f), center + dp(4f), mPaint);
                }
            }
        }
    }
}
