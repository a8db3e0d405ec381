/*
 * Holds one graph point with a mutable x, a fixed y and a fixed timestamp. equals and hashCode use
 * x alone, while compareTo orders by ts, so sorting puts points in time order but two points with
 * the same x are equal whatever their y and ts. copy fills a list with new Value objects, so
 * changing x in one list leaves the other alone.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import java.util.ArrayList;

public final class Value implements Comparable<Value> {

    public float x;
    public final float y;
    public final long ts;

    public Value(float x, float y, long ts) {
        this.x = x;
        this.y = y;
        this.ts = ts;
    }

    public Value(Value another) {
        this.y = another.y;
        this.ts = another.ts;
        this.x = another.x;
    }

    public static void copy(ArrayList<Value> src,
                            ArrayList<Value> dest) {
        // dest is cleared first so it ends holding only src's elements; passing one list as both
        // src and dest leaves it empty, because the loop then has nothing to read.
        dest.clear();
        dest.ensureCapacity(src.size());
        for (Value value : src) {
            dest.add(new Value(value));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Value value = (Value) o;

        return Float.compare(value.x, x) == 0;
    }

    public float getX() {
        return x;
    }

    @Override
    public int hashCode() {
        // Matches equals: -0.0f takes the 0 branch, and floatToIntBits gives every NaN one bit
        // pattern, as Float.compare treats NaNs as equal.
        return (x != +0.0f ? Float.floatToIntBits(x) : 0);
    }

    @Override
    public String toString() {
        return "Value{" +
                "y=" + y +
                ", x=" + x +
                ", ts=" + ts +
                '}';
    }

    @Override
    public int compareTo(Value o) {
        return Long.compare(ts, o.ts);
    }
}
