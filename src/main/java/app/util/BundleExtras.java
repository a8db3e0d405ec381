/*
 * Reads Parcelable, Parcelable list and Serializable extras from a Bundle, choosing by platform
 * level: on API 33 and later the overloads that take the expected class, earlier the untyped
 * calls.
 */
package app.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleExtras {

    public static <T extends Parcelable> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelable(key, clazz);
        }
        return bundle.getParcelable(key);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListCompat(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelableArrayList(key, clazz);
        }
        return bundle.getParcelableArrayList(key);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializableCompat(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getSerializable(key, clazz);
        }
        Serializable value = bundle.getSerializable(key);
        // The cast to T is unchecked under erasure, so a stored value of another class is not
        // caught here but where the caller uses the result.
        return value == null ? null : (T) value;
    }
}
