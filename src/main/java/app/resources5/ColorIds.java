/*
 * Names five colour resource ids; they are ids, not ARGB values, so a colour is read with
 * ContextCompat.getColor, which resolves it for the current configuration, such as night mode.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Colour resources of the shared views.
 */
public final class ColorIds {

    public static final int gradientEndColor = R.color.gradientEndColor;
    public static final int gradientStartColor = R.color.gradientStartColor;
    public static final int listItemStroke = R.color.listItemStroke;
    public static final int upgrade_gradient_end = R.color.upgrade_gradient_end;
    public static final int upgrade_gradient_start = R.color.upgrade_gradient_start;

    private ColorIds() {
    }
}
