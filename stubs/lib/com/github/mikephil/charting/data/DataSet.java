// Stand-in for MPAndroidChart v3 (not served): entries kept in x order, their x/y range and lookups by x.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    /** Which entry a lookup by x takes when no entry has that x. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mEntries;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        super(label);
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mEntries == null || mEntries.isEmpty()) {
            return;
        }
        for (T e : mEntries) {
            calcMinMax(e);
        }
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mEntries == null || mEntries.isEmpty()) {
            return;
        }
        int indexFrom = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int indexTo = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = indexFrom; i <= indexTo; i++) {
            calcMinMaxY(mEntries.get(i));
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        if (e.getX() < mXMin) {
            mXMin = e.getX();
        }
        if (e.getX() > mXMax) {
            mXMax = e.getX();
        }
        calcMinMaxY(e);
    }

    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) {
            mYMin = e.getY();
        }
        if (e.getY() > mYMax) {
            mYMax = e.getY();
        }
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    public List<T> getValues() {
        return mEntries;
    }

    public void setValues(List<T> values) {
        mEntries = values;
        notifyDataSetChanged();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    /** Adds the entry in x order. */
    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        calcMinMax(e);
        // This stub's addEntry inserts in x order. The library's addEntry appends the entry at the
        // end whatever its x, and leaves ordered insertion to a separate addEntryOrdered.
        if (!mEntries.isEmpty() && mEntries.get(mEntries.size() - 1).getX() > e.getX()) {
            int closestIndex = getEntryIndex(e.getX(), e.getY(), Rounding.UP);
            if (mEntries.get(closestIndex).getX() < e.getX()) {
                closestIndex++;
            }
            mEntries.add(closestIndex, e);
            return true;
        }
        return mEntries.add(e);
    }

    @Override
    public boolean removeEntry(T e) {
        if (e == null) {
            return false;
        }
        boolean removed = mEntries.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    public boolean removeFirst() {
        if (mEntries.isEmpty()) {
            return false;
        }
        T entry = mEntries.remove(0);
        calcMinMax();
        return entry != null;
    }

    public boolean removeLast() {
        if (mEntries.isEmpty()) {
            return false;
        }
        T entry = mEntries.remove(mEntries.size() - 1);
        calcMinMax();
        return entry != null;
    }

    @Override
    public void clear() {
        mEntries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getEntryIndex(Entry e) {
        return mEntries.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mEntries.get(index) : null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public T getEntryForIndex(int index) {
        // An index outside the list gives null in this stub, unlike the library, whose
        // getEntryForIndex reads the list directly and throws IndexOutOfBoundsException.
        if (index < 0 || index >= mEntries.size()) {
            return null;
        }
        return mEntries.get(index);
    }

    /**
     * Binary search on x. With several entries at the found x, the one closest to closestToY is
     * taken (unless it is NaN).
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mEntries == null || mEntries.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mEntries.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mEntries.get(m).getX() - xValue;
            float d2 = mEntries.get(m + 1).getX() - xValue;
            float ad1 = Math.abs(d1);
            float ad2 = Math.abs(d2);
            if (ad2 < ad1) {
                low = m + 1;
            } else if (ad1 < ad2) {
                high = m;
            } else {
                if (d1 >= 0.0) {
                    high = m;
                } else {
                    low = m + 1;
                }
            }
            closest = high;
        }
        if (closest != -1) {
            float closestXValue = mEntries.get(closest).getX();
            if (rounding == Rounding.UP) {
                if (closestXValue < xValue && closest < mEntries.size() - 1) {
                    ++closest;
                }
            } else if (rounding == Rounding.DOWN) {
                if (closestXValue > xValue && closest > 0) {
                    --closest;
                }
            }
            if (!Float.isNaN(closestToY)) {
                while (closest > 0 && mEntries.get(closest - 1).getX() == closestXValue) {
                    closest -= 1;
                }
                float closestYValue = mEntries.get(closest).getY();
                int closestYIndex = closest;
                while (true) {
                    closest += 1;
                    if (closest >= mEntries.size()) {
                        break;
                    }
                    Entry value = mEntries.get(closest);
                    if (value.getX() != closestXValue) {
                        break;
                    }
                    if (Math.abs(value.getY() - closestToY) <= Math.abs(closestYValue - closestToY)) {
                        closestYValue = closestToY;
                        closestYIndex = closest;
                    }
                }
                closest = closestYIndex;
            }
        }
        return closest;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        for (T e : mEntries) {
            if (e.getX() == xValue) {
                entries.add(e);
            }
        }
        return entries;
    }
}
