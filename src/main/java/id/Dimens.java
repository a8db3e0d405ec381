package id;

import com.zenbefen.android.R;

/**
 * Dimensions of the shell.
 */
public final class Dimens {
    public static final int navigationIconSize = R.dimen.bottom_bar_icon_size;

    private Dimens() {
    }
}
