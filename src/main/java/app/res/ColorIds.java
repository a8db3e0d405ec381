package app.res;

import com.zenbefen.android.R;

/**
 * Theme colour attributes of the RGB light's colour-set list.
 */
public final class ColorIds {

    public static final int gradientStart = R.attr.gradientStartColor;
    public static final int gradientEnd = R.attr.gradientEndColor;
    public static final int tileColor = com.google.android.material.R.attr.colorSurface;

    private ColorIds() {
    }
}
