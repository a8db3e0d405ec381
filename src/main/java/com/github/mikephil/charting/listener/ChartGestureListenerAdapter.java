/*
 * Lets a class register for chart gestures without writing every callback: each method below
 * returns at once, so only the events a subclass overrides have any effect.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;

/**
 * Empty implementation of OnChartGestureListener; subclasses override
 * only the callbacks they need.
 */
public abstract class ChartGestureListenerAdapter
		implements OnChartGestureListener {

	@Override
	public void onChartGestureStart(MotionEvent me, ChartGesture lastPerformedGesture) {

	}

	@Override
	public void onChartGestureEnd(MotionEvent me, ChartGesture lastPerformedGesture) {

	}

	@Override
	public void onChartLongPressed(MotionEvent me) {

	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

	}

	/**
	 * Scale and translate callbacks also do nothing here; a subclass that tracks zoom or panning
	 * must override them itself.
	 */
	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}
}
