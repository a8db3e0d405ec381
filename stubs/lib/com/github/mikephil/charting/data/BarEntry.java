// Stand-in for MPAndroidChart v3 (not served): a bar's value, or the values of a stacked bar (their sum is the y).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {

    private float[] mYVals;
    private Range[] mRanges;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setVals(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setVals(vals);
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float f : vals) {
                sum += f;
            }
        }
        return sum;
    }

    private void setVals(float[] vals) {
        mYVals = vals;
        mNegativeSum = 0f;
        mPositiveSum = 0f;
        if (vals == null) {
            mRanges = null;
            return;
        }
        for (float f : vals) {
            if (f <= 0f) {
                mNegativeSum += Math.abs(f);
            } else {
                mPositiveSum += f;
            }
        }
        // A zero-length array gives an empty ranges array here, while MPAndroidChart skips it and
        // leaves the ranges null.
        mRanges = new Range[vals.length];
        float negRemain = -mNegativeSum;
        float posRemain = 0f;
        for (int i = 0; i < vals.length; i++) {
            float value = vals[i];
            if (value < 0) {
                mRanges[i] = new Range(negRemain, negRemain - value);
                negRemain -= value;
            } else {
                mRanges[i] = new Range(posRemain, posRemain + value);
                posRemain += value;
            }
        }
    }

    @Override
    public BarEntry copy() {
        BarEntry copied = new BarEntry(getX(), getY(), getData());
        copied.setVals(mYVals);
        return copied;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public void setVals(float[] vals, boolean updateY) {
        setVals(vals);
        if (updateY) {
            setY(sum(vals));
        }
    }

    public Range[] getRanges() {
        return mRanges;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public float getNegativeSum() {
        return mNegativeSum;
    }

    public float getPositiveSum() {
        return mPositiveSum;
    }
}
