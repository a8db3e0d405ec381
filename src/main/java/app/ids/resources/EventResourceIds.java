package app.ids.resources;

/**
 * The theme colour attributes of an event card's fill and stroke, by event type: a light fill, so
 * that the card's text reads, in a stroke of the type's colour.
 */
public final class EventResourceIds {

    public static final int event_critical_background = com.zenbefen.android.R.attr.eventCriticalBackground;
    public static final int event_critical_stroke = com.google.android.material.R.attr.colorError;
    public static final int event_warning_background = com.zenbefen.android.R.attr.eventWarningBackground;
    public static final int event_warning_stroke = com.google.android.material.R.attr.colorSecondary;
    public static final int event_information_background = com.zenbefen.android.R.attr.eventInformationBackground;
    public static final int event_information_stroke = com.google.android.material.R.attr.colorPrimary;
    public static final int event_default = com.google.android.material.R.attr.colorSurface;

    private EventResourceIds() {
    }
}
