package app.widget.res;

/**
 * Resource ids for dimensions, fixed once when the class loads.
 */
public final class WidgetDimens {
    public static final int dimenFirst;

    public static final int dimenSecond;

    /** The raised views' elevation (the shell's header logo draws one pixel above it). */
    public static final int ELEVATION = com.zenbefen.android.R.dimen.elevation;

    static {
        dimenFirst = 2131165350;
        dimenSecond = 2131165360;
    }
}
