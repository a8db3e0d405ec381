package app.res;

import com.zenbefen.android.R;

/**
 * View ids of the RGB light's colour-set list item.
 */
public final class ResIds {

    public static final int check = R.id.check;
    public static final int preview = R.id.preview;

    private ResIds() {
    }
}
