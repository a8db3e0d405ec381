// Stand-in for MPAndroidChart v3 (not served): the X/Y phases (0..1) the renderers multiply values by while a chart animates in.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
        mListener = null;
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private ObjectAnimator animator(String phase, int duration, Easing.EasingFunction easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, phase, 0f, 1f);
        a.setInterpolator(easing);
        a.setDuration(duration);
        if (mListener != null) {
            a.addUpdateListener(mListener);
        }
        return a;
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animator("phaseX", durationMillis, easing).start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animator("phaseY", durationMillis, easing).start();
    }

    /**
     * Both animators get the update listener here, so it fires for each phase change;
     * MPAndroidChart attaches it only to the animator with the longer duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animator("phaseX", durationMillisX, Easing.Linear).start();
        animator("phaseY", durationMillisY, Easing.Linear).start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
