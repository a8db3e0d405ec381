/*
 * Static helpers for arrays. The copy aliases all come down to clone with a null check. Appends
 * build an array one longer with Arrays.copyOf. Removals build an array one shorter with
 * System.arraycopy. The searches return -1 for a null array or a missing value, and contains,
 * removeElement and sameElements are built on them. The swap, reverse and move helpers change the
 * array they are given and return nothing.
 */
package app.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers of the model: copies (null stays null), appends and removals that return a new
 * array, searches and in-place swaps and reversals.
 */
public final class ArrayHelpers {

    /**
     * The constructor is private, so there are no instances and every helper is called statically.
     */
    private ArrayHelpers() {
    }

    // --- copies: null gives null ---

    public static int[] copy(int[] array) {
        // Clone gives a new array, so writes to the copy do not reach the original. For object
        // arrays the elements themselves are shared.
        return array == null ? null : array.clone();
    }

    public static long[] copy(long[] array) {
        return array == null ? null : array.clone();
    }

    public static float[] copy(float[] array) {
        return array == null ? null : array.clone();
    }

    public static char[] copy(char[] array) {
        return array == null ? null : array.clone();
    }

    public static <T> T[] copy(T[] array) {
        return array == null ? null : array.clone();
    }

    /**
     * All the copy names below delegate to copy and keep its rule that null gives null.
     */
    public static int[] copyOf(int[] array) {
        return copy(array);
    }

    public static long[] copyOf(long[] array) {
        return copy(array);
    }

    public static float[] copyOf(float[] array) {
        return copy(array);
    }

    public static <T> T[] copyOf(T[] array) {
        return copy(array);
    }

    public static <T> T[] copyArray(T[] array) {
        return copy(array);
    }

    public static long[] cloneArray(long[] array) {
        return copy(array);
    }

    public static <T> T[] cloneArray(T[] array) {
        return copy(array);
    }

    public static long[] clone(long[] array) {
        return copy(array);
    }

    public static int[] clone(int[] array) {
        return copy(array);
    }

    public static String[] copyStringArray(String[] array) {
        return copy(array);
    }

    public static String[] copyStrings(String[] array) {
        return copy(array);
    }

    public static int[] copyInts(int[] array) {
        return copy(array);
    }

    public static float[] copyFloats(float[] array) {
        return copy(array);
    }

    public static char[] copyCharArray(char[] array) {
        return copy(array);
    }

    public static <T> T[] copyColors(T[] array) {
        return copy(array);
    }

    // --- appends: a new array one longer; a null array counts as empty ---

    public static int[] append(int[] array, int value) {
        if (array == null) {
            return new int[]{value};
        }
        // Arrays.copyOf fills the new last slot with zero, and the next line overwrites it. For
        // example, [1, 2] plus 3 becomes [1, 2, 0] and then [1, 2, 3].
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    public static long[] append(long[] array, long value) {
        if (array == null) {
            return new long[]{value};
        }
        long[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] append(T[] array, T value) {
        if (array == null) {
            // With no array to copy, the element type comes from the value's runtime class, or
            // from Object when the value is null.
            T[] result = (T[]) Array.newInstance(value == null ? Object.class : value.getClass(), 1);
            result[0] = value;
            return result;
        }
        // Arrays.copyOf keeps the runtime component type of the array, so the result has the same
        // element type as the input.
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    public static int[] appendInt(int[] array, int value) {
        return append(array, value);
    }

    public static int[] add(int[] array, int value) {
        return append(array, value);
    }

    public static long[] add(long[] array, long value) {
        return append(array, value);
    }

    public static <T> T[] add(T[] array, T value) {
        return append(array, value);
    }

    // --- removals: a new array without the element ---

    public static int[] removeIntAt(int[] array, int index) {
        // The array must be non-empty and the index must lie in 0 to length-1. Otherwise the size
        // is negative or arraycopy throws.
        int[] result = new int[array.length - 1];
        System.arraycopy(array, 0, result, 0, index);
        // This shifts the tail after the index down one slot. For example, [5, 6, 7, 8] without
        // index 1 becomes [5, 7, 8].
        System.arraycopy(array, index + 1, result, index, array.length - index - 1);
        return result;
    }

    public static float[] removeFloatAt(float[] array, int index) {
        float[] result = new float[array.length - 1];
        System.arraycopy(array, 0, result, 0, index);
        System.arraycopy(array, index + 1, result, index, array.length - index - 1);
        return result;
    }

    public static <T> T[] removeAt(T[] array, int index) {
        // The copy already holds every element before the index, and the arraycopy then overwrites
        // from the index on. For example, [a, b, c, d] without index 1 is first [a, b, c] and then
        // [a, c, d].
        T[] result = Arrays.copyOf(array, array.length - 1);
        System.arraycopy(array, index + 1, result, index, array.length - index - 1);
        return result;
    }

    public static String[] removeStringAt(String[] array, int index) {
        return removeAt(array, index);
    }

    /** Removes the first occurrence; the same array when there is none. */
    public static int[] removeElement(int[] array, int value) {
        // indexOf returns -1 for a null array, so a null array comes back unchanged.
        int index = indexOf(array, value);
        return index < 0 ? array : removeIntAt(array, index);
    }

    /** Removes the first equal element; the same array when there is none. */
    public static <T> T[] removeElement(T[] array, T value) {
        int index = indexOf(array, value);
        return index < 0 ? array : removeAt(array, index);
    }

    // --- searches ---

    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOf(long[] array, long value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static <T> int indexOf(T[] array, Object value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Elements are compared with equals, and a null element matches only a null value.
                if (array[i] == null ? value == null : array[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean contains(int[] array, int value) {
        return indexOf(array, value) >= 0;
    }

    public static boolean contains(long[] array, long value) {
        return indexOf(array, value) >= 0;
    }

    public static <T> boolean contains(T[] array, Object value) {
        return indexOf(array, value) >= 0;
    }

    public static boolean containsOption(String[] options, String option) {
        return contains(options, option);
    }

    public static int first(int[] array) {
        // An empty array throws an index exception here.
        return array[0];
    }

    public static <T> T first(T[] array) {
        return array[0];
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        // Arrays.equals counts two null arrays as equal and a null against a non-null array as
        // unequal.
        return Arrays.equals(a, b);
    }

    /** Same length and the same elements, in any order. */
    public static <T> boolean sameElements(T[] a, T[] b) {
        // Two nulls are equal, and one null against an array is not.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.length != b.length) {
            return false;
        }
        // Only membership is checked in both directions, not how often an element occurs. For
        // example, [a, a, b] and [a, b, b] have the same length and count as the same.
        for (T element : a) {
            if (!contains(b, element)) {
                return false;
            }
        }
        for (T element : b) {
            if (!contains(a, element)) {
                return false;
            }
        }
        return true;
    }

    // --- in place ---

    public static void swapInts(int[] array, int i, int j) {
        int tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
    }

    public static void swapFloats(float[] array, int i, int j) {
        float tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
    }

    public static void swapStrings(String[] array, int i, int j) {
        String tmp = array[i];
        array[i] = array[j];
        array[j] = tmp;
    }

    public static void reverseInts(int[] array) {
        // The indexes meet in the middle, so the middle element of an odd-length array stays put.
        // An empty array gives j = -1, so the loop never runs.
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            swapInts(array, i, j);
        }
    }

    public static void reverseFloats(float[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            swapFloats(array, i, j);
        }
    }

    /** Moves the element at from to index to, shifting the ones between. */
    public static <T> void move(T[] array, int from, int to) {
        T element = array[from];
        if (from < to) {
            // Moving forward shifts the elements from from+1 to to down by one. For example, in
            // [a, b, c, d] moving 0 to 2 gives [b, c, c, d] and then [b, c, a, d].
            System.arraycopy(array, from + 1, array, from, to - from);
        } else if (from > to) {
            // Moving backward shifts the elements from to up to from-1 up by one. For example, in
            // [a, b, c, d] moving 3 to 1 gives [a, b, b, c] and then [a, d, b, c].
            // System.arraycopy handles the overlapping ranges correctly.
            System.arraycopy(array, to, array, to + 1, from - to);
        }
        array[to] = element;
    }

    public static <T> void move(List<T> list, int from, int to) {
        // The index to applies after the removal, so the result matches the array version of move.
        list.add(to, list.remove(from));
    }

    public static String toDebugString(int[] array) {
        return Arrays.toString(array);
    }

    /**
     * A command's bytes as one binary WebSocket frame's payload: a copy of the buffer's whole
     * array, which the command helper reuses for the next command while this frame waits to be
     * written.
     */
    public static byte[] toWebSocketFrame(byte[] bytes) {
        return bytes.clone();
    }
}
