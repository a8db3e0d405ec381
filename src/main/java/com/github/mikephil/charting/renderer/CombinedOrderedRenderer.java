package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

/**
 * Lets a combined chart ask each renderer to draw one data set at a time, in the caller's chosen
 * draw order.
 */
public interface CombinedOrderedRenderer {

    /**
     * Draws the data set at the given draw order onto the Canvas object.
     *
     * @param c    canvas to draw with
     */
    public void drawDataSet(Canvas c, int drawOrder);

}
