// Stand-in for MPAndroidChart ChartAnimator: the X and Y phases a chart draws with while it animates.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

public class ChartAnimator {

    private final AnimatorUpdateListener mListener;

    protected float mPhaseX = 1f;

    protected float mPhaseY = 1f;

    public ChartAnimator(AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animatorX.setInterpolator(easing);
        animatorX.setDuration(durationMillisX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(durationMillisY);
        // The longer animator redraws the chart for both phases.
        (durationMillisX > durationMillisY ? animatorX : animatorY).addUpdateListener(mListener);
        animatorX.start();
        animatorY.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
