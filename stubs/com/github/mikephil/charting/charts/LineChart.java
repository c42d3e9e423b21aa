// Stand-in for MPAndroidChart LineChart: draws each data set as a plain polyline and the left axis' limit lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float minX = 0f, maxX = 1f, minY = 0f, maxY = 1f;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
                minY = Math.min(minY, set.getEntryForIndex(i).getY());
                maxY = Math.max(maxY, set.getEntryForIndex(i).getY());
            }
        }
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            maxY = Math.max(maxY, l.getLimit());
        }
        if (mAxisLeft.isAxisMinCustom()) {
            minY = mAxisLeft.getAxisMinimum();
        }
        float pad = dp(8f);
        float labelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(14f) : 0f;
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad - labelHeight;
        float rangeX = maxX - minX;
        float rangeY = maxY - minY;

        mPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = pad + (e.getX() - minX) / rangeX * width;
                float py = pad + height - (e.getY() - minY) / rangeY * height * mAnimator.getPhaseY();
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            // Only the first colour and the line width are used; circles, fill and the bezier mode
            // set on the data set are not drawn, unlike MPAndroidChart.
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
        }
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            float py = pad + height - (l.getLimit() - minY) / rangeY * height;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(dp(l.getLineWidth()));
            mPaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(pad, py, pad + width, py, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(dp(l.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(l.getLabel(), pad + width, py - dp(2f), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (labelHeight > 0f && mData.getDataSetCount() > 0) {
            ILineDataSet first = mData.getDataSetByIndex(0);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Labels go under each x of the first data set, always along the bottom and unrotated,
            // not where MPAndroidChart's position, label count and granularity would put them.
            for (int i = 0; i < first.getEntryCount(); i++) {
                float x = first.getEntryForIndex(i).getX();
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x),
                        pad + (x - minX) / rangeX * width, getHeight() - pad, mPaint);
            }
        }
    }
}
