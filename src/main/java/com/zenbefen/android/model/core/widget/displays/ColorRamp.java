/*
 * Holds a color ramp as three parallel pieces: hex color strings, one float position per color,
 * and a RampMode. Constructors build it from ints, Color objects or another ramp, storing each int
 * through Integer.toHexString with no leading '#'. getColorsAsInt parses those strings back into
 * ints and caches them in a transient array that is never parcelled. swap and remove keep strings,
 * positions and any cached ints aligned by index, and setColors drops the cache. The parcel form
 * is colors, then values, then the mode ordinal, with -1 for a null mode.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;

import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;

public class ColorRamp implements Parcelable {

    public static final Creator<ColorRamp> CREATOR = new Creator<ColorRamp>() {
        @Override
        public ColorRamp createFromParcel(Parcel in) {
            return new ColorRamp(in);
        }

        @Override
        public ColorRamp[] newArray(int size) {
            return new ColorRamp[size];
        }
    };
    private String[] colors;
    /**
     * Cache for getColorsAsInt, rebuilt when it is null or its length differs from colors; the
     * Parcel constructor leaves it null, so a restored ramp parses its strings again.
     */
    private transient int[] colorsAsInt;
    private float[] values;
    private RampMode mode;

    public ColorRamp() {
    }

    public ColorRamp(String[] colors, float[] values, RampMode mode) {
        this.colors = colors;
        this.values = values;
        this.mode = mode;
    }

    /**
     * Copies both arrays through ArrayHelpers, while the mode is shared by reference since it is
     * an enum.
     */
    public ColorRamp(ColorRamp colorRamp) {
        this.colors = ArrayHelpers.copyStrings(colorRamp.colors);
        this.values = ArrayHelpers.copyFloats(colorRamp.values);
        this.mode = colorRamp.mode;
    }

    /**
     * A one-color SOLID ramp at position 0. The int is kept as given in the cache, so no parsing
     * happens until setColors clears it.
     */
    public ColorRamp(int color) {
        this.colors = new String[]{Integer.toHexString(color)};
        this.values = new float[]{0};
        this.mode = RampMode.SOLID;
        this.colorsAsInt = new int[]{color};
    }

    public ColorRamp(com.zenbefen.android.model.additional.Color[] colors) {
        int count = colors.length;
        // One color, or more than three, keeps only the first color at position 0; two colors get
        // positions 0 and 1, three get 0, 0.5 and 1. The cache below is still sized by count, so
        // with four inputs it has length 4 against one string, and the first getColorsAsInt call
        // rebuilds it from that single string.
        if (count == 1 || count > 3) {
            this.colors = new String[]{
                    Integer.toHexString(colors[0].getInt())
            };
            this.values = new float[]{
                    0,
            };
        } else {
            this.colors = Arrays.stream(colors)
                    .map(color -> Integer.toHexString(color.getInt()))
                    .toArray(String[]::new);
            if (count == 2) {
                this.values = new float[]{0, 1.0F};
            } else {
                this.values = new float[]{0, 0.5F, 1.0F};
            }
        }
        this.mode = RampMode.SOLID;
        this.colorsAsInt = new int[count];
        int index = 0;
        for (com.zenbefen.android.model.additional.Color color : colors) {
            this.colorsAsInt[index++] = color.getInt();
        }
    }

    public ColorRamp(int[] colors) {
        if (colors.length == 1) {
            this.colors = new String[]{
                    Integer.toHexString(colors[0])
            };
            this.values = new float[]{
                    0,
            };
        } else {
            this.colors = Arrays.stream(colors).mapToObj(Integer::toHexString).toArray(String[]::new);
            this.values = new float[colors.length];
            // Even spacing from 0 to 1: four colors give step 1/3 and positions 0, 0.333, 0.667,
            // 1.
            float step = 1.0F / (colors.length - 1);
            for (int i = colors.length - 1; i >= 0; i--) {
                this.values[i] = 0 + i * step;
            }
        }
        this.mode = RampMode.SOLID;
        this.colorsAsInt = ArrayHelpers.copyInts(colors);
    }

    /**
     * With more than one color the given values array is kept as is, not copied; a single color
     * always gets position 0 and the argument is ignored.
     */
    public ColorRamp(int[] colors, float[] values, RampMode mode) {
        if (colors.length == 1) {
            this.colors = new String[]{
                    Integer.toHexString(colors[0])
            };
            this.values = new float[]{
                    0,
            };
        } else {
            this.colors = Arrays.stream(colors).mapToObj(Integer::toHexString).toArray(String[]::new);
            this.values = values;
        }
        this.mode = mode;
        this.colorsAsInt = ArrayHelpers.copyInts(colors);
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected ColorRamp(Parcel in) {
        colors = in.createStringArray();
        values = in.createFloatArray();
        int tmpMode = in.readInt();
        mode = tmpMode == -1 ? null : RampMode.values()[tmpMode];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(colors);
        dest.writeFloatArray(values);
        dest.writeInt(mode == null ? -1 : mode.ordinal());
    }

    public String[] getColors() {
        return colors;
    }

    public int[] getColorsAsInt() {
        // A mismatch between cache length and colors length also forces a rebuild, which covers
        // the Color[] constructor case above. Null, empty or unparsable strings become 0; "ff0000"
        // is parsed as "#ff0000", an opaque red.
        if (colorsAsInt == null || colors != null && colorsAsInt.length != colors.length) {
            if (colors == null) {
                colorsAsInt = new int[0];
            } else {
                colorsAsInt = new int[colors.length];
                int i = 0;
                for (String color : colors) {
                    if (color != null && !color.isEmpty()) {
                        try {
                            colorsAsInt[i] = android.graphics.Color.parseColor("#" + color);
                        } catch (IllegalArgumentException e) {
                            colorsAsInt[i] = 0;
                        }
                    } else {
                        colorsAsInt[i] = 0;
                    }
                    i++;
                }
            }
        }

        return colorsAsInt;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
        this.colorsAsInt = null;
    }

    public RampMode getMode() {
        return mode;
    }

    public void setMode(RampMode mode) {
        this.mode = mode;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    /**
     * Both indices must be valid for colors and values, and also for the cache when it exists.
     */
    public void swap(int index, int nextIndex) {
        ArrayHelpers.swapStrings(colors, index, nextIndex);
        ArrayHelpers.swapFloats(values, index, nextIndex);
        if (colorsAsInt != null) {
            ArrayHelpers.swapInts(colorsAsInt, index, nextIndex);
        }
    }

    /**
     * Each array shrinks by one at the same index, which keeps positions matched with their
     * colors.
     */
    public void remove(int deletedIndex) {
        this.colors = ArrayHelpers.removeStringAt(colors, deletedIndex);
        this.values = ArrayHelpers.removeFloatAt(values, deletedIndex);
        if (colorsAsInt != null) {
            this.colorsAsInt = ArrayHelpers.removeIntAt(colorsAsInt, deletedIndex);
        }
    }

    /**
     * Equality and hashCode compare colors, values and mode only, and leave out the cache.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ColorRamp rampItem = (ColorRamp) o;

        if (!Arrays.equals(colors, rampItem.colors)) return false;
        if (!Arrays.equals(values, rampItem.values)) return false;
        return mode == rampItem.mode;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(mode);
        result = 31 * result + Arrays.hashCode(colors);
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }

    /**
     * The ordinal is what gets parcelled, so reordering these constants changes how parcelled
     * ramps read back.
     */
    public enum RampMode {
        SOLID,
        STEP_START,
        STEP_END
    }
}
