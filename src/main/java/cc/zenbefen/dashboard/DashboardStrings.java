/*
 * Gives dashboard widgets named handles to R.string ids for labels, status texts, unit names and
 * messages. Each value is an id, resolved with getString or getText on a Context or Resources, so
 * the text shown follows the device's locale and configuration.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Strings of the dashboard widgets, from the app's R.
 */
public final class DashboardStrings {

    /**
     * The four ARROW_ fields are separate strings for the on and off states, each with a pressed
     * form, so every combination of state and press has its own id.
     */
    public static final int ARROW_OFF = R.string.arrow_off;
    public static final int ARROW_OFF_PRESSED = R.string.arrow_off_pressed;
    public static final int ARROW_ON = R.string.arrow_on;
    public static final int ARROW_ON_PRESSED = R.string.arrow_on_pressed;
    public static final int LEFT_STREAM_LABEL = R.string.left_stream_label;
    public static final int OFF_LABEL = R.string.off_label;
    public static final int ON_LABEL = R.string.on_label;
    public static final int RIGHT_STREAM_LABEL = R.string.right_stream_label;
    public static final int chipIcon = R.string.chipIcon;
    public static final int chipIconText = R.string.chipIconText;
    public static final int chipPlainText = R.string.chipPlainText;
    public static final int defaultItemLabel = R.string.defaultItemLabel;
    /**
     * groupOffline and groupOfflineDevices are two separate strings, and tileOffline further down
     * is a third; a caller chooses which id to show.
     */
    public static final int groupOffline = R.string.groupOffline;
    public static final int groupOfflineDevices = R.string.groupOfflineDevices;
    public static final int leftIconName = R.string.leftIconName;
    public static final int loading = R.string.loading;
    public static final int menuEndIcon = R.string.menuEndIcon;
    public static final int no_data = R.string.no_data;
    public static final int no_data_for_period = R.string.no_data_for_period;
    public static final int rgb_animation_fade = R.string.rgb_animation_fade;
    public static final int rgb_animation_solid = R.string.rgb_animation_solid;
    public static final int rightIconName = R.string.rightIconName;
    public static final int stateOffText = R.string.stateOffText;
    public static final int stateOnText = R.string.stateOnText;
    /**
     * Each summary string has a Scrolling counterpart with its own id; the two are separate
     * resources, and each carries its own text.
     */
    public static final int summaryAggregate = R.string.summaryAggregate;
    public static final int summaryAggregateScrolling = R.string.summaryAggregateScrolling;
    public static final int summaryAverage = R.string.summaryAverage;
    public static final int summaryAverageScrolling = R.string.summaryAverageScrolling;
    public static final int sunrise = R.string.sunrise;
    public static final int sunset = R.string.sunset;
    public static final int tab_default_name = R.string.tab_default_name;
    public static final int text_input_hint = R.string.text_input_hint;
    public static final int tileRatio = R.string.tileRatio;
    public static final int tileRatioSingleColumn = R.string.tileRatioSingleColumn;
    public static final int trendDown = R.string.trendDown;
    public static final int trendPeriodFormat = R.string.trendPeriodFormat;
    public static final int trendUp = R.string.trendUp;
    public static final int unitDays = R.string.unitDays;
    public static final int unitHours = R.string.unitHours;
    public static final int unitMinutes = R.string.unitMinutes;
    public static final int videoError = R.string.videoError;
    public static final int videoNoUrl = R.string.videoNoUrl;
    public static final int trayMoveToTab = R.string.trayMoveToTab;
    public static final int trayRemove = R.string.trayRemove;
    public static final int onlyOneWidgetAllowed = R.string.onlyOneWidgetAllowed;
    public static final int noSpaceForWidget = R.string.noSpaceForWidget;
    public static final int tileOffline = R.string.tileOffline;

    /**
     * Private so the constant holder is never instantiated.
     */
    private DashboardStrings() {
    }
}
