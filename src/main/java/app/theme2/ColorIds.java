/*
 * Holds the primary and accent color resource ids as constants set in a static initializer.
 */
package app.theme2;

import com.zenbefen.android.R;

public final class ColorIds {
    public static final int primaryColorId;
    public static final int accentColorId;

    static {
        primaryColorId = R.color.primary_color;
        accentColorId = R.color.accent_color;
    }
}
