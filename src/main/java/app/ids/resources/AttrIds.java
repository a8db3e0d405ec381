package app.ids.resources;

/**
 * The theme colour attributes of the log list's swipe panel: the dashed line between events, the
 * revealed action's fill and the panel's background.
 */
public final class AttrIds {

    public static final int dashColor = com.google.android.material.R.attr.colorOnSurface;
    public static final int fillColor = com.google.android.material.R.attr.colorPrimary;
    public static final int backgroundColor = com.google.android.material.R.attr.colorSurface;

    private AttrIds() {
    }
}
