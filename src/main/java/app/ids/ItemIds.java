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
    public static final int dataStream0 = R.id.widget6_item_data_stream0;
    public static final int dataStream1 = R.id.widget6_item_data_stream1;
    public static final int dataStream2 = R.id.widget6_item_data_stream2;
    public static final int dataStream3 = R.id.widget6_item_data_stream3;
    public static final int dataStreamsHeader = R.id.widget6_item_data_streams_header;
    public static final int optionsHeader = R.id.widget6_item_options_header;
    public static final int sendOnReleaseSwitch = R.id.widget6_item_send_on_release_switch;
    public static final int whiteOnlyModeToggle = R.id.widget6_item_white_only_mode_toggle;

    private ItemIds() {
    }
}
