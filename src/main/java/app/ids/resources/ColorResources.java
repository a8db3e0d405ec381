/*
 * Maps log event types and statuses to Material theme colour attributes, which callers resolve
 * against the current theme.
 */
package app.ids.resources;

/**
 * The theme colour attributes of the log rows' event marks, by event type and status.
 */
public final class ColorResources {

    /**
     * Each status name resolves the same attribute as an event colour: statusCritical matches
     * criticalEventColor, statusWarning matches warningEventColor, and statusNormal matches
     * statusEventColor.
     */
    public static final int criticalEventColor = com.google.android.material.R.attr.colorError;
    public static final int warningEventColor = com.google.android.material.R.attr.colorSecondary;
    public static final int infoEventColor = com.google.android.material.R.attr.colorPrimary;
    public static final int statusEventColor = com.google.android.material.R.attr.colorPrimaryVariant;
    /**
     * Marks without a type-specific colour use colorOnSurface, the same attribute that AttrIds
     * gives the dashed line.
     */
    public static final int defaultMarkColor = com.google.android.material.R.attr.colorOnSurface;
    public static final int statusNormal = com.google.android.material.R.attr.colorPrimaryVariant;
    public static final int statusWarning = com.google.android.material.R.attr.colorSecondary;
    public static final int statusCritical = com.google.android.material.R.attr.colorError;

    private ColorResources() {
    }
}
