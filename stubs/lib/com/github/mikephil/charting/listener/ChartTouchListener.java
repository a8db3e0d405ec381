// Stand-in for MPAndroidChart v3 (not served): the base of a chart's touch handling: the gesture under way and the last highlight.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends Chart<?>> extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    protected static final int NONE = 0;
    protected static final int DRAG = 1;
    protected static final int X_ZOOM = 2;
    protected static final int Y_ZOOM = 3;
    protected static final int PINCH_ZOOM = 4;
    /**
     * MPAndroidChart also defines ROTATE = 6 for pie and radar touch handling, which this stub
     * leaves out.
     */
    protected static final int POST_ZOOM = 5;

    protected ChartGesture mLastGesture = ChartGesture.NONE;
    protected int mTouchMode = NONE;
    protected Highlight mLastHighlighted;
    protected GestureDetector mGestureDetector;
    protected T mChart;

    public ChartTouchListener(T chart) {
        this.mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
    }

    public void startAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureStart(me, mLastGesture);
        }
    }

    public void endAction(MotionEvent me) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartGestureEnd(me, mLastGesture);
        }
    }

    public void setLastHighlighted(Highlight high) {
        mLastHighlighted = high;
    }

    public int getTouchMode() {
        return mTouchMode;
    }

    public ChartGesture getLastGesture() {
        return mLastGesture;
    }

    /** Highlights the value, or clears the highlight when the same value is tapped again. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }

    protected static float distance(float eventX, float startX, float eventY, float startY) {
        float dx = eventX - startX;
        float dy = eventY - startY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
