package app.ids.resources;

/**
 * Integer resource identifiers, kept as compile-time constants so that they can be used in switch
 * cases and annotations.
 */
public final class ResourceIds {

    public static final int firstId = 2131099786;
    public static final int secondId = 2131099804;
    public static final int thirdId = 2131099820;

    /** The log list's swipe panel colours, used where the theme has no colour for them. */
    public static final int dashColor = com.zenbefen.android.R.color.log_swipe_dash;
    public static final int fillColor = com.zenbefen.android.R.color.log_swipe_fill;
    public static final int backgroundColor = com.zenbefen.android.R.color.log_swipe_background;

}
