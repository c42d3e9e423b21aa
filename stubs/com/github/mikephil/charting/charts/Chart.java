// Stand-in for MPAndroidChart Chart: a plain view that keeps its data, description, legend and selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData = null;

    protected Description mDescription = new Description();

    /**
     * The legend is kept but never drawn in this stub, unlike MPAndroidChart, which draws it
     * beside the chart when enabled.
     */
    protected Legend mLegend = new Legend();

    protected OnChartValueSelectedListener mSelectionListener;

    protected boolean mTouchEnabled = true;

    private String mNoDataText = "No chart data available.";

    protected final ChartAnimator mAnimator = new ChartAnimator(animation -> postInvalidate());

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        mAnimator.animateXY(durationMillisX, durationMillisY, easing);
    }

    /**
     * Selects the entry at x in the given data set and tells the listener; no such entry clears
     * the selection.
     */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            e = getEntryForX(mData.getDataSetByIndex(dataSetIndex), x);
        }
        // In this stub the selection is only passed to the listener, never kept or drawn, so with
        // no listener nothing happens; MPAndroidChart also keeps the highlight and redraws it.
        if (mSelectionListener == null) {
            return;
        }
        if (e == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(e, new Highlight(x, e.getY(), dataSetIndex));
        }
    }

    /**
     * This stub needs an exact x match, unlike MPAndroidChart, which picks the entry closest to x.
     */
    protected Entry getEntryForX(IDataSet<? extends Entry> set, float x) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(dp(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas);
        if (mDescription.isEnabled()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(4f), getHeight() - dp(4f), mPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
