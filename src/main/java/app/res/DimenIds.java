package app.res;

import com.zenbefen.android.R;

/**
 * Dimensions of the RGB light's colour-set list.
 */
public final class DimenIds {

    public static final int cutSize = R.dimen.color_preview_cut_size;

    private DimenIds() {
    }
}
