/*
 * Holds one packed int color as a mutable Parcelable and offers static helpers that reorder
 * channels between ARGB and RGBA order for serializeColor and deserializeColor. Four fixed values
 * mark warm and cold gradients; both directions pass them through untouched so they survive a
 * round trip, and deserializeColor also maps several fixed incoming values onto them. equals and
 * hashCode compare only the int value.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;

public class Color implements Parcelable {

    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    public static final int GRADIENT_WARM = 0x7FFFFFFF;
    public static final int GRADIENT_WARM_INVERTED = 0x7FFFFFFE;

    public static final int GRADIENT_COLD = 0x80000000;
    public static final int GRADIENT_COLD_INVERTED = 0x80000001;

    private int value;

    public Color() {
    }

    public Color(int value) {
        this.value = value;
    }

    private Color(Parcel in) {
        value = in.readInt();
    }

    /**
     * Returns a new array of new Color objects with the same values, so changes to the copies
     * don't reach the originals; null in gives null out.
     */
    public static Color[] clone(Color[] colors) {
        if (colors == null) {
            return null;
        }
        Color[] ret = new Color[colors.length];
        int i = 0;
        for (Color c : colors) {
            ret[i++] = new Color(c.value);
        }
        return ret;
    }

    /**
     * Moves alpha from the top byte to the bottom. The >> 24 on alpha sign-extends, so & 0xff
     * keeps only its low byte: 0x80112233 gives 0x11223380.
     */
    public static int convertARGBtoRGBA(int color) {
        int red = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue = (color & 0x000000FF) >> 0;
        int alpha = (color & 0xFF000000) >> 24;

        return (red << 24) | (green << 16) | (blue << 8) | (alpha & 0xff);
    }

    /**
     * Inverse of convertARGBtoRGBA. The top byte, red here, comes out negative after >> 24 when
     * its high bit is set, and fixColorElement adds 256 to bring it back into 0..255: 0xFF000080
     * gives red -1, fixed to 255, so the result is 0x80FF0000.
     */
    private static int convertRGBAtoARGB(int color) {
        int red = (color & 0xFF000000) >> 24;
        int green = (color & 0x00FF0000) >> 16;
        int blue = (color & 0x0000FF00) >> 8;
        int alpha = color & 0x000000FF;

        alpha = fixColorElement(alpha);
        red = fixColorElement(red);
        green = fixColorElement(green);
        blue = fixColorElement(blue);

        return (alpha << 24) | (red << 16) | (green << 8) | (blue & 0xff);
    }

    /**
     * The fixed inputs are checked before the generic conversion, which would otherwise reorder
     * their bytes; values already equal to a gradient constant are returned as they are.
     */
    public static int deserializeColor(int color) {
        if (color == 0xFFFFFF7F) { //-129
            return GRADIENT_WARM;
        }
        if (color == 0xFFFFFE7F) { //-385
            return GRADIENT_WARM_INVERTED;
        }
        if (color == 0x00000080) { //128
            return GRADIENT_COLD;
        }
        if (color == 0x00000180) { //384
            return GRADIENT_COLD_INVERTED;
        }
        if (color == 0xFFFFFF19) { //-231
            return 0x19FFFFFF;
        }
        if (color == GRADIENT_WARM || color == GRADIENT_COLD
                || color == GRADIENT_COLD_INVERTED || color == GRADIENT_WARM_INVERTED) {
            return color;
        }
        return convertRGBAtoARGB(color);
    }

    private static int fixColorElement(int element) {
        return (element < 0) ? element + 256 : element;
    }

    public static boolean isGradient(int color) {
        return isWarm(color) || isCold(color);
    }

    /**
     * Gradient constants go out unchanged; every other color is reordered to RGBA.
     */
    public static int serializeColor(int color) {
        if (color == GRADIENT_WARM || color == GRADIENT_COLD
                || color == GRADIENT_COLD_INVERTED || color == GRADIENT_WARM_INVERTED) {
            return color;
        }
        return convertARGBtoRGBA(color);
    }

    private static boolean isCold(int color) {
        return color == GRADIENT_COLD || color == GRADIENT_COLD_INVERTED;
    }

    private static boolean isWarm(int color) {
        return color == GRADIENT_WARM || color == GRADIENT_WARM_INVERTED;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Color color = (Color) o;
        return value == color.value;
    }

    public int getInt() {
        return value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }

    public void set(Color color) {
        this.value = color.getInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}
