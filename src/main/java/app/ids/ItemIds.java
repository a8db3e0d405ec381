/*
 * Holds the row ids of several widget settings lists in one class, in blocks by widget. Most
 * values point at their own id resource. The last two reuse LetterIds constants instead.
 */
package app.ids;

import com.zenbefen.android.R;

/**
 * The row ids of the RGB light control's settings list (its streams, options and analytics rows).
 */
public final class ItemIds {

    public static final int analyticsSwitch = R.id.widget6_item_analytics_switch;
    public static final int analyticsTitle = R.id.widget6_item_analytics_title;
    public static final int analyticsTitleOff = R.id.widget6_item_analytics_title_off;
    public static final int analyticsTitleOn = R.id.widget6_item_analytics_title_on;
    /**
     * These are four separate ids, one for each data stream row, numbered from 0.
     */
    public static final int dataStream0 = R.id.widget6_item_data_stream0;
    public static final int dataStream1 = R.id.widget6_item_data_stream1;
    public static final int dataStream2 = R.id.widget6_item_data_stream2;
    public static final int dataStream3 = R.id.widget6_item_data_stream3;
    public static final int dataStreamsHeader = R.id.widget6_item_data_streams_header;
    public static final int optionsHeader = R.id.widget6_item_options_header;
    public static final int sendOnReleaseSwitch = R.id.widget6_item_send_on_release_switch;
    public static final int whiteOnlyModeToggle = R.id.widget6_item_white_only_mode_toggle;

    /**
     * The constructor sits between the blocks, but the fields after it are still static constants
     * of the class.
     */
    private ItemIds() {
    }
    // the tabs widget's settings list, session 7 (controls)
    public static final int add = R.id.controls7_tabs_add;
    public static final int header = R.id.controls7_tabs_header;
    public static final int upgrade = R.id.controls7_tabs_upgrade;
    // the super graph's settings list, session 7 (graphs)
    public static final int addDataStream = R.id.graphs7_add_data_stream;
    public static final int allowFullScreen = R.id.graphs7_allow_full_screen;
    public static final int headerDataStreams = R.id.graphs7_header_data_streams;
    public static final int headerPeriods = R.id.graphs7_header_periods;
    public static final int headerSettings = R.id.graphs7_header_settings;
    /**
     * High and low resolution period rows have separate ids, so each period list can be found on
     * its own.
     */
    public static final int highResolutionPeriods = R.id.graphs7_high_resolution_periods;
    public static final int lowResolutionPeriods = R.id.graphs7_low_resolution_periods;
    public static final int overrideYAxis = R.id.graphs7_override_y_axis;
    // the menu widget's settings list, session 7 (tiles)
    public static final int LABELS_HEADER = R.id.menu7_labels_header;
    public static final int ADD_LABEL = R.id.menu7_add_label;
    /**
     * These copy LetterIds values, so the menu's analytics rows share their ids with everything
     * that uses LetterIds.analyticsSwitch and analyticsTitle, and a change there changes them
     * here.
     */
    public static final int ANALYTICS_SWITCH = LetterIds.analyticsSwitch;
    public static final int ANALYTICS_TITLE = LetterIds.analyticsTitle;
}
