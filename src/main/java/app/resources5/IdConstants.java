package app.resources5;

import com.zenbefen.android.R;

/**
 * Resource id constants, each set in a static block.
 */
public final class IdConstants {
    /** The icon font, which the regular typeface draws glyphs with. */
    public static final int regularFont = R.font.icon_font;
    public static final int defaultFont = R.font.default_font;
    public static final int id7f090002;
    public static final int id7f090005;
    public static final int id7f090008;

    static {
        id7f090002 = 2131296258;
        id7f090005 = 2131296261;
        id7f090008 = 2131296264;
    }
}
