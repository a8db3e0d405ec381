package app.stream.cache;

import android.util.SparseArray;

/**
 * Three-level sparse map from (x, y, z) to a float, with inner tables created on first write.
 */
public final class SparseFloatTable {

    private final SparseArray<SparseArray<SparseArray<Float>>> values = new SparseArray<>();

    public SparseFloatTable() {
    }

    public void clear() {
        values.clear();
    }

    /**
     * Returns -1 when any level is missing, so a stored -1 cannot be told apart from an absent
     * entry.
     */
    public float get(int x, int y, int z) {
        SparseArray<SparseArray<Float>> m = values.get(x);
        if (m == null) {
            return -1;
        }

        SparseArray<Float> n = m.get(y);
        if (n == null) {
            return -1;
        }

        Float f = n.get(z);
        return (f == null) ? -1 : f;
    }

    /**
     * Creates missing x and y tables before storing; an existing value at (x, y, z) is
     * overwritten.
     */
    public void put(int x, int y, int z, float value) {
        SparseArray<SparseArray<Float>> m = values.get(x);
        if (m == null) {
            m = new SparseArray<>();
            values.put(x, m);
        }

        SparseArray<Float> n = m.get(y);
        if (n == null) {
            n = new SparseArray<>();
            m.put(y, n);
        }

        n.put(z, value);
    }
}
