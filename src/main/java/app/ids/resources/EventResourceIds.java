package app.ids.resources;

/**
 * The theme colour attributes of an event card's fill and stroke, by event type.
 */
public final class EventResourceIds {

    public static final int event_critical_background = com.google.android.material.R.attr.colorError;
    public static final int event_critical_stroke = com.google.android.material.R.attr.colorError;
    public static final int event_warning_background = com.google.android.material.R.attr.colorSecondary;
    public static final int event_warning_stroke = com.google.android.material.R.attr.colorSecondary;
    public static final int event_information_background = com.google.android.material.R.attr.colorPrimary;
    public static final int event_information_stroke = com.google.android.material.R.attr.colorPrimary;
    public static final int event_default = com.google.android.material.R.attr.colorSurface;

    private EventResourceIds() {
    }
}
