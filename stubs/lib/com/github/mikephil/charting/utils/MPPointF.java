// Stand-in for MPAndroidChart v3 (not served): a float point, handed out by getInstance and given back with recycleInstance.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }

    public static void recycleInstance(MPPointF instance) {
        // no pool: the instance is left to the garbage collector
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
