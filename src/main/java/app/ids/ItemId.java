/*
 * Gives settings screens named constants for the row ids of their list items, so a row can be
 * created and later matched by its id. Each constant points at its own id resource.
 */
package app.ids;

import com.zenbefen.android.R;

/**
 * The row ids of the widget settings lists (level slider, terminal, tabs, RGB light): each names
 * its own id resource.
 */
public final class ItemId {

    public static final int ADVANCED = R.id.item_advanced;
    public static final int ANALYTICS = R.id.item_analytics;
    public static final int ANALYTICS_TITLE = R.id.item_analytics_title;
    /**
     * The on and off titles have ids apart from ANALYTICS_TITLE, so each of the three analytics
     * title rows can be told apart.
     */
    public static final int ANALYTICS_TITLE_ON = R.id.item_analytics_title_on;
    public static final int ANALYTICS_TITLE_OFF = R.id.item_analytics_title_off;
    public static final int APPEARANCE = R.id.item_appearance;
    public static final int ATTACH_NEW_LINE = R.id.item_attach_new_line;
    public static final int AUTO_SCROLL = R.id.item_auto_scroll;
    public static final int COLOR = R.id.item_color;
    public static final int CONNECTIVITY_HANDLING = R.id.item_connectivity_handling;
    public static final int DATASTREAMS_HEADER = R.id.item_datastreams_header;
    public static final int LEVELS = R.id.item_levels;
    public static final int OUTPUT_HEADER = R.id.item_output_header;
    public static final int PERCENTAGE_DATASTREAM = R.id.item_percentage_datastream;
    public static final int SEND_ON_RELEASE = R.id.item_send_on_release;
    public static final int SWITCH_DATASTREAM = R.id.item_switch_datastream;
    public static final int TERMINAL_INPUT = R.id.item_terminal_input;
    public static final int TEXT_USE_LIGHT = R.id.item_text_use_light;

    /**
     * The class is never instantiated, and only its static ids are read.
     */
    private ItemId() {
    }
}
