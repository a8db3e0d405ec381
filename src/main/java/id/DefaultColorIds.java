package id;

import com.zenbefen.android.R;

/**
 * Theme colour attributes of the shell's defaults.
 */
public final class DefaultColorIds {
    /** The tint of a tile's icon on its launcher shortcut. */
    public static final int iconTintColor = R.attr.colorOnSurface;

    private DefaultColorIds() {
    }
}
