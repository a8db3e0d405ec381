/*
 * Opens a named preference file in Context.MODE_PRIVATE, so other apps cannot read or write it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's private preference files.
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
