/*
 * Gives the dashboard's widget and tile code named handles to R.layout ids, each being the whole
 * XML tree that LayoutInflater.inflate builds for one widget, tile, row or item. The widget code
 * then finds its child views through DashboardIds, so a layout handed to a widget must declare
 * every id that widget looks up. Several widgets have more than one layout variant here, and the
 * caller decides which one is inflated, not this table.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Layouts of the dashboard widgets and tiles, from the app's R.
 */
public final class DashboardLayouts {

    /**
     * ARROW_STEP_BUTTON through LEVEL_SLIDER are written in upper case but are R.layout ids like
     * the rest, meant for inflating and not for lookup with findViewById.
     */
    public static final int ARROW_STEP_BUTTON = R.layout.arrow_step_button;
    public static final int FONT_SIZE_CALC_TEXT = R.layout.font_size_calc_text;
    public static final int ICON_BUTTON_GROUP_LAYOUT = R.layout.icon_button_group_layout;
    public static final int JOYSTICK = R.layout.joystick;
    public static final int LEVEL_SLIDER = R.layout.level_slider;
    public static final int aliasName = R.layout.alias_name;
    public static final int color_widget = R.layout.color_widget;
    public static final int constraintTile = R.layout.constraint_tile;
    public static final int device_tiles = R.layout.device_tiles;
    public static final int dimmerTile = R.layout.dimmer_tile;
    /**
     * enhanced_gauge_compact, enhanced_gauge_full and enhanced_gauge_view are three separate
     * layouts and widgetEnhancedGauge is a fourth; a view id the gauge code needs must exist in
     * whichever of them is inflated.
     */
    public static final int enhanced_gauge_compact = R.layout.enhanced_gauge_compact;
    public static final int enhanced_gauge_full = R.layout.enhanced_gauge_full;
    public static final int enhanced_gauge_view = R.layout.enhanced_gauge_view;
    public static final int flexTile = R.layout.flex_tile;
    public static final int flex_widget = R.layout.flex_widget;
    public static final int gauge = R.layout.gauge;
    public static final int gaugeTile = R.layout.gauge_tile;
    public static final int groupTile = R.layout.group_tile;
    public static final int imageTile = R.layout.image_tile;
    public static final int labelSwitch = R.layout.label_switch;
    public static final int labelWidgetView = R.layout.label_widget_view;
    public static final int legendItem = R.layout.legend_item;
    public static final int measureText = R.layout.measure_text;
    public static final int menu = R.layout.menu;
    public static final int numberInput = R.layout.number_input;
    public static final int numberInputLayout = R.layout.number_input_layout;
    public static final int periodItem = R.layout.period_item;
    public static final int player = R.layout.player;
    public static final int radialGauge = R.layout.radial_gauge;
    /**
     * The row fields are seven separate layouts, so code binding a row finds its views only where
     * the layout it was given declares their ids.
     */
    public static final int rowDefault = R.layout.row_default;
    public static final int rowIconName = R.layout.row_icon_name;
    public static final int rowNameFirst = R.layout.row_name_first;
    public static final int rowNameIcon = R.layout.row_name_icon;
    public static final int rowNameValue = R.layout.row_name_value;
    public static final int rowValueIcon = R.layout.row_value_icon;
    public static final int rowValueName = R.layout.row_value_name;
    public static final int segmentedControl = R.layout.segmented_control;
    public static final int shapeTile = R.layout.shape_tile;
    /**
     * simpleGraph and simpleGraphAlt are separate layouts, as are widget_super_graph and
     * widget_super_graph_wide.
     */
    public static final int simpleGraph = R.layout.simple_graph;
    public static final int simpleGraphAlt = R.layout.simple_graph_alt;
    public static final int switchGroupLayout = R.layout.switch_group_layout;
    public static final int switchTile = R.layout.switch_tile;
    public static final int tableWidget = R.layout.table_widget;
    public static final int terminal = R.layout.terminal;
    public static final int text_view = R.layout.text_view;
    public static final int valueLegendItem = R.layout.value_legend_item;
    public static final int valueMarker = R.layout.value_marker;
    public static final int valueWidgetView = R.layout.value_widget_view;
    public static final int video = R.layout.video;
    /**
     * view_widget_rgb_light and its _animated variant are separate layouts, so a view looked up in
     * one need not exist in the other.
     */
    public static final int view_widget_rgb_light = R.layout.view_widget_rgb_light;
    public static final int view_widget_rgb_light_animated = R.layout.view_widget_rgb_light_animated;
    public static final int webHook = R.layout.web_hook;
    public static final int widgetEnhancedGauge = R.layout.widget_enhanced_gauge;
    public static final int widgetGradientRamp = R.layout.widget_gradient_ramp;
    public static final int widget_icon = R.layout.widget_icon;
    public static final int widget_image = R.layout.widget_image;
    public static final int widget_rgb = R.layout.widget_rgb;
    /**
     * widget_slider has value_left and value_right variants, and widget_step_slider has the same
     * three; each is inflated whole, so slider code running on all three finds a view only where
     * that layout declares its id.
     */
    public static final int widget_slider = R.layout.widget_slider;
    public static final int widget_slider_value_left = R.layout.widget_slider_value_left;
    public static final int widget_slider_value_right = R.layout.widget_slider_value_right;
    public static final int widget_slope_control = R.layout.widget_slope_control;
    public static final int widget_step_slider = R.layout.widget_step_slider;
    public static final int widget_step_slider_value_left = R.layout.widget_step_slider_value_left;
    public static final int widget_step_slider_value_right = R.layout.widget_step_slider_value_right;
    public static final int widget_super_graph = R.layout.widget_super_graph;
    public static final int widget_super_graph_wide = R.layout.widget_super_graph_wide;
    public static final int widget_tabs = R.layout.widget_tabs;
    public static final int widget_text_input = R.layout.widget_text_input;
    public static final int widget_time_input = R.layout.widget_time_input;
    public static final int widget_title = R.layout.widget_title;
    /**
     * styledButton through mapWidget give camelCase names to widget_-prefixed files, so the field
     * name and the layout file name differ.
     */
    public static final int styledButton = R.layout.widget_styled_button;
    public static final int imageButton = R.layout.widget_image_button;
    public static final int textDisplay = R.layout.widget_text_display;
    public static final int switchWidget = R.layout.widget_switch;
    public static final int mapWidget = R.layout.widget_map;

    /**
     * Private so the constant holder is never instantiated.
     */
    private DashboardLayouts() {
    }
}
