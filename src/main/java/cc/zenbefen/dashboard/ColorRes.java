/*
 * Gives dashboard views named handles to R.color ids; each field is a resource id, not a colour,
 * and must be resolved through Resources or a Context to get the colour for the current
 * configuration.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Colour resources of the dashboard views, from the app's R.
 */
public final class ColorRes {

    public static final int colorTextDark = R.color.colorTextDark;
    public static final int colorTextLight = R.color.colorTextLight;
    public static final int fixedColor = R.color.fixedColor;
    public static final int rgb_white = R.color.rgb_white;
    public static final int terminalDarkText = R.color.terminalDarkText;
    public static final int terminalLightText = R.color.terminalLightText;
    public static final int tileBackground = R.color.tileBackground;
    public static final int wheelStroke = R.color.wheelStroke;

    private ColorRes() {
    }
}
