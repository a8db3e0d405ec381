/*
 * Gives dashboard views named handles to R.dimen ids, under upper-case, camel-case and snake-case
 * names alike. Each value is a resource id, not a size; getDimension or getDimensionPixelSize on
 * Resources turns it into pixels for the current screen density, so passing the field itself as a
 * pixel count gives a meaningless size.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Dimensions of the dashboard views, from the app's R.
 */
public final class DashboardDimens {

    public static final int BUTTON_ELEVATION = R.dimen.button_elevation;
    public static final int DASHBOARD_CELL_INSET = R.dimen.dashboard_cell_inset;
    public static final int DASHBOARD_CELL_PADDING = R.dimen.dashboard_cell_padding;
    public static final int ELEVATION = R.dimen.elevation;
    public static final int bl_widget_header_container_padding = R.dimen.bl_widget_header_container_padding;
    public static final int bl_widget_vertical_padding = R.dimen.bl_widget_vertical_padding;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int dashboard_rgb_detail_padding = R.dimen.dashboard_rgb_detail_padding;
    public static final int dashboard_rgb_strip_picker_radius = R.dimen.dashboard_rgb_strip_picker_radius;
    public static final int dashboard_rgb_strip_thumb_radius = R.dimen.dashboard_rgb_strip_thumb_radius;
    public static final int defaultRingWidth = R.dimen.defaultRingWidth;
    public static final int horizontalPadding = R.dimen.horizontalPadding;
    public static final int paletteButtonSize = R.dimen.paletteButtonSize;
    public static final int tileSpaceMargin = R.dimen.tileSpaceMargin;
    public static final int verticalPadding = R.dimen.verticalPadding;

    /**
     * Private so this constant holder is never instantiated.
     */
    private DashboardDimens() {
    }
}
