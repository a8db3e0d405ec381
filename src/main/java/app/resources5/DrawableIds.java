/*
 * Exposes resource IDs as ints. Four alias generated R values, and two get literal ints in the
 * static block.
 */
package app.resources5;

import com.zenbefen.android.R;

public final class DrawableIds {
    public static final int headerElevationOff = R.animator.header_elevation_off;
    public static final int headerElevationOn = R.animator.header_elevation_on;
    public static final int defaultCheckButton = R.drawable.default_check_button;
    public static final int ic_play_circle_fill = R.drawable.ic_play_circle_fill;
    /**
     * These are set in the static block, so they are not compile-time constants and cannot be
     * switch case labels.
     */
    public static final int id7f020000;
    public static final int id7f020001;

    static {
        id7f020000 = 2130837504;
        id7f020001 = 2130837505;
    }
}
