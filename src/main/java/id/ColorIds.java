package id;

import com.zenbefen.android.R;

/**
 * Theme colour attributes of the shell.
 */
public final class ColorIds {
    public static final int toolbarBackground = R.attr.toolbarBackground;

    private ColorIds() {
    }
}
