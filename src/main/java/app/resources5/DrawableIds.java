package app.resources5;

/**
 * Drawable resource ids written as plain constants.
 */
public final class DrawableIds {
    public static final int id7f020000;
    public static final int id7f020001;

    static {
        id7f020000 = 2130837504;
        id7f020001 = 2130837505;
    }
}
