/*
 * Gives the dashboard's widget and tile code named handles to R.id view ids, for use with
 * findViewById on an inflated widget or tile. An id finds a view only in a layout that declares
 * it, and findViewById returns null otherwise, so a constant here says nothing about which layouts
 * carry it. Some names exist in two spellings, and each spelling is its own resource with its own
 * value.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * View ids of the dashboard layouts, from the app's R.
 */
public final class DashboardIds {

    /**
     * The upper-case fields are plain R.id values like the rest; JOYSTICK here is a view id and
     * differs from DashboardLayouts.JOYSTICK, the layout of the same name, so the two cannot stand
     * in for each other.
     */
    public static final int ACTION_QR = R.id.action_qr;
    public static final int BUTTON = R.id.button;
    public static final int INCREASE = R.id.increase;
    public static final int JOYSTICK = R.id.joystick;
    public static final int LEVEL_SLIDER_VIEW = R.id.level_slider_view;
    public static final int RESIZE_HANDLE_ID = R.id.resize_handle_id;
    public static final int actionButton = R.id.actionButton;
    public static final int action_full_screen = R.id.action_full_screen;
    public static final int aliasValue = R.id.aliasValue;
    public static final int animation_palette = R.id.animation_palette;
    public static final int animation_toggle = R.id.animation_toggle;
    public static final int barrier = R.id.barrier;
    public static final int blue_value = R.id.blue_value;
    public static final int bottom_barrier = R.id.bottom_barrier;
    public static final int bottom_view = R.id.bottom_view;
    public static final int chart = R.id.chart;
    public static final int chip = R.id.chip;
    public static final int color_palette = R.id.color_palette;
    public static final int container = R.id.container;
    public static final int day_of_week = R.id.day_of_week;
    public static final int device_tiles_list = R.id.device_tiles_list;
    public static final int emptyText = R.id.emptyText;
    public static final int endSpace = R.id.endSpace;
    public static final int enhancedGaugeView = R.id.enhancedGaugeView;
    /**
     * firstValue, secondValue and thirdValue are distinct from first_label_value,
     * second_label_value and third_label_value; the two families are separate ids, and a layout
     * may declare either one.
     */
    public static final int firstValue = R.id.firstValue;
    public static final int first_label = R.id.first_label;
    public static final int first_label_value = R.id.first_label_value;
    public static final int first_step_button = R.id.first_step_button;
    public static final int flex_layout = R.id.flex_layout;
    public static final int flexbox = R.id.flexbox;
    /**
     * fullScreenButton, full_screen_button and action_full_screen are three different ids; a
     * lookup must use the one the inflated layout declares, since the others return no view from
     * it.
     */
    public static final int fullScreenButton = R.id.fullScreenButton;
    public static final int full_screen_button = R.id.full_screen_button;
    /**
     * A view id; DashboardLayouts.gauge, of the same name, is the layout resource and has a
     * different value.
     */
    public static final int gauge = R.id.gauge;
    public static final int gradientRampView = R.id.gradientRampView;
    public static final int green_value = R.id.green_value;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int input = R.id.input;
    public static final int label = R.id.label;
    public static final int labelValue = R.id.labelValue;
    public static final int legendTitle = R.id.legendTitle;
    public static final int legendValue = R.id.legendValue;
    public static final int legends_layout = R.id.legends_layout;
    public static final int menuEdit = R.id.menuEdit;
    public static final int message = R.id.message;
    public static final int name = R.id.name;
    public static final int nextButton = R.id.nextButton;
    /**
     * periodPicker and period_picker are two separate ids, as are primaryText and primary_text and
     * secondaryText and secondary_text further down.
     */
    public static final int periodPicker = R.id.periodPicker;
    public static final int period_picker = R.id.period_picker;
    public static final int playButton = R.id.playButton;
    public static final int playerLabel = R.id.playerLabel;
    public static final int prevButton = R.id.prevButton;
    public static final int primaryText = R.id.primaryText;
    public static final int primary_text = R.id.primary_text;
    public static final int progress = R.id.progress;
    public static final int qrScan = R.id.qrScan;
    public static final int red_value = R.id.red_value;
    public static final int rgb_light_view = R.id.rgb_light_view;
    public static final int rgb_view = R.id.rgb_view;
    public static final int secondValue = R.id.secondValue;
    public static final int second_chip = R.id.second_chip;
    public static final int second_label = R.id.second_label;
    public static final int second_label_value = R.id.second_label_value;
    public static final int second_spacer = R.id.second_spacer;
    public static final int second_step_button = R.id.second_step_button;
    public static final int secondaryLayout = R.id.secondaryLayout;
    public static final int secondaryText = R.id.secondaryText;
    public static final int secondaryValue = R.id.secondaryValue;
    public static final int secondary_button = R.id.secondary_button;
    public static final int secondary_text = R.id.secondary_text;
    /**
     * A view id; DashboardLayouts.segmentedControl, of the same name, is a layout resource and has
     * a different value.
     */
    public static final int segmentedControl = R.id.segmentedControl;
    public static final int slider = R.id.slider;
    public static final int slider_value = R.id.slider_value;
    public static final int slope_control = R.id.slope_control;
    public static final int space = R.id.space;
    public static final int spacer = R.id.spacer;
    public static final int status_text = R.id.status_text;
    /**
     * step_decrement and step_increment are ids separate from first_step_button,
     * second_step_button and INCREASE, and each lookup finds only the button whose layout uses
     * that exact name.
     */
    public static final int step_decrement = R.id.step_decrement;
    public static final int step_increment = R.id.step_increment;
    public static final int step_slider = R.id.step_slider;
    public static final int summaryLayout = R.id.summaryLayout;
    public static final int summaryText = R.id.summaryText;
    public static final int summaryValue = R.id.summaryValue;
    public static final int switch_view = R.id.switch_view;
    public static final int tableList = R.id.tableList;
    public static final int terminalInput = R.id.terminalInput;
    public static final int terminalOutput = R.id.terminalOutput;
    public static final int text_input_edit = R.id.text_input_edit;
    public static final int thirdValue = R.id.thirdValue;
    public static final int third_label = R.id.third_label;
    public static final int third_label_value = R.id.third_label_value;
    public static final int thumbnail = R.id.thumbnail;
    public static final int tilesRecyclerView = R.id.tilesRecyclerView;
    public static final int time_value = R.id.time_value;
    public static final int time_value_sized = R.id.time_value_sized;
    /**
     * R.id.title has one value across every layout that declares it, so findViewById called on a
     * container holding several widgets returns the first matching view it reaches; look it up
     * from the widget's own root instead.
     */
    public static final int title = R.id.title;
    public static final int title_label = R.id.title_label;
    public static final int toggle = R.id.toggle;
    // The segmented control's toggle layout: SEGMENTED_CONTROL (SegmentedControlWidgetView) finds it
    // under this name, ICON_SEGMENTED_CONTROL (SegmentedControlWidget) as segmentedControl, in the
    // one layout both inflate (segmented_control.xml).
    public static final int toggleLayout = R.id.segmentedControl;
    public static final int top_barrier = R.id.top_barrier;
    public static final int top_view = R.id.top_view;
    public static final int value = R.id.value;
    public static final int map_view = R.id.map_view;
    public static final int value_edit_text = R.id.value_edit_text;
    public static final int value_text = R.id.value_text;
    public static final int values_layout = R.id.values_layout;
    public static final int videoAction = R.id.videoAction;
    public static final int videoContainer = R.id.videoContainer;
    public static final int videoView = R.id.videoView;
    public static final int webHookIcon = R.id.webHookIcon;
    public static final int white_palette = R.id.white_palette;
    public static final int widgetFrame = R.id.widgetFrame;

    /**
     * Private so the constant holder is never instantiated.
     */
    private DashboardIds() {
    }
}
