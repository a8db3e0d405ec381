/*
 * Three-level sparse cache of float values addressed by integer coordinates x, y and z. put
 * creates missing x and y levels on demand and overwrites any existing value. get walks the same
 * levels and returns -1 when a level or the value is absent, so a stored -1 cannot be told apart
 * from a missing entry.
 */
package app.stream.cache;

import android.util.SparseArray;

public final class SparseFloatTable {

    private final SparseArray<SparseArray<SparseArray<Float>>> values = new SparseArray<>();

    public SparseFloatTable() {
    }

    public void clear() {
        values.clear();
    }

    public float get(int x, int y, int z) {
        SparseArray<SparseArray<Float>> xTable = values.get(x);
        if (xTable == null) {
            return -1;
        }

        SparseArray<Float> yTable = xTable.get(y);
        if (yTable == null) {
            return -1;
        }

        Float value = yTable.get(z);
        return (value == null) ? -1 : value;
    }

    public void put(int x, int y, int z, float value) {
        SparseArray<SparseArray<Float>> xTable = values.get(x);
        if (xTable == null) {
            xTable = new SparseArray<>();
            values.put(x, xTable);
        }

        SparseArray<Float> yTable = xTable.get(y);
        if (yTable == null) {
            yTable = new SparseArray<>();
            xTable.put(y, yTable);
        }

        yTable.put(z, value);
    }
}
