/*
 * Passes boolean Parcel reads and writes to ParcelCompat so both sides share one encoding; values
 * must be read back in the order they were written.
 */
package app.util;

import android.os.Parcel;

import androidx.core.os.ParcelCompat;

/**
 * Reads and writes booleans in a parcel.
 */
public final class ParcelUtils {

    public static boolean readBoolean(Parcel in) {
        return ParcelCompat.readBoolean(in);
    }

    public static void writeBoolean(Parcel dest, boolean val) {
        ParcelCompat.writeBoolean(dest, val);
    }

}
