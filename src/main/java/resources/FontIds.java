/*
 * Holds the icon font's resource id as one static constant.
 */
package resources;

import com.zenbefen.android.R;

/**
 * Font resources.
 */
public final class FontIds {
    public static final int icon_font = R.font.icon_font;

    private FontIds() {
    }
}
