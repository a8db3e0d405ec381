/*
 * Maps each widget kind to what the app builds and shows for it. For each kind it gives a factory
 * for a new Widget, the matching Widget subclass, a documentation file name, string resource ids
 * for default and empty titles, a WidgetGroup and several capability flags. Each method is a
 * switch on this, so results are fixed per constant, with no shared state and no call order to
 * keep. A constant with no case in a switch falls through to a shared default such as
 * NotSupportedWidget, default_title_widget or WidgetGroup.INTERFACE, so a new constant needs a
 * case wherever that default is wrong for it.
 */
package com.zenbefen.android.model.core.enums;

import com.zenbefen.android.ResourceIds;
import com.zenbefen.android.model.core.widget.NotSupportedWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.Button;
import com.zenbefen.android.model.core.widget.controllers.IconButton;
import com.zenbefen.android.model.core.widget.controllers.ImageButton;
import com.zenbefen.android.model.core.widget.controllers.LevelSlider;
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch;
import com.zenbefen.android.model.core.widget.controllers.RGB;
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl;
import com.zenbefen.android.model.core.widget.controllers.Slider;
import com.zenbefen.android.model.core.widget.controllers.SlopeControl;
import com.zenbefen.android.model.core.widget.controllers.Step;
import com.zenbefen.android.model.core.widget.controllers.StepSlider;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;
import com.zenbefen.android.model.core.widget.controllers.Switch;
import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick;
import com.zenbefen.android.model.core.widget.controllers.VerticalSlider;
import com.zenbefen.android.model.core.widget.controllers.VerticalStep;
import com.zenbefen.android.model.core.widget.controllers.VerticalStepSlider;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.displays.EnhancedGauge;
import com.zenbefen.android.model.core.widget.displays.Gauge;
import com.zenbefen.android.model.core.widget.displays.Icon;
import com.zenbefen.android.model.core.widget.displays.LCD;
import com.zenbefen.android.model.core.widget.displays.LabeledValueDisplay;
import com.zenbefen.android.model.core.widget.displays.Led;
import com.zenbefen.android.model.core.widget.displays.LevelDisplay;
import com.zenbefen.android.model.core.widget.displays.RadialGauge;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
import com.zenbefen.android.model.core.widget.displays.Terminal;
import com.zenbefen.android.model.core.widget.displays.ValueDisplay;
import com.zenbefen.android.model.core.widget.displays.VerticalLevelDisplay;
import com.zenbefen.android.model.core.widget.displays.Video;
import com.zenbefen.android.model.core.widget.displays.gradientramp.GradientRamp;
import com.zenbefen.android.model.core.widget.displays.image.Image;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl;
import com.zenbefen.android.model.core.widget.interfaces.Menu;
import com.zenbefen.android.model.core.widget.interfaces.NumberInput;
import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl;
import com.zenbefen.android.model.core.widget.interfaces.Text;
import com.zenbefen.android.model.core.widget.interfaces.TextInput;
import com.zenbefen.android.model.core.widget.interfaces.TimeInput;
import com.zenbefen.android.model.core.widget.interfaces.map.Map;
import com.zenbefen.android.model.core.widget.interfaces.table.Table;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import com.zenbefen.android.model.core.widget.other.AliasName;
import com.zenbefen.android.model.core.widget.other.LinkButton;
import com.zenbefen.android.model.core.widget.other.LinkImageButton;
import com.zenbefen.android.model.core.widget.other.Player;
import com.zenbefen.android.model.core.widget.other.webhook.WebHook;

import java.util.Locale;

/**
 * Constants are declared in blocks separated by blank lines, but the blocks do not match
 * WidgetGroup. For example, LINK_IMAGE_BUTTON sits with the controllers here, yet getWidgetGroup
 * puts it in OTHER, so a constant's group comes only from that method. ordinal() and values()
 * follow declaration order, so inserting or moving a constant shifts the ordinal of every constant
 * after it.
 */
public enum WidgetType {

    BUTTON,
    SLIDER,
    VERTICAL_SLIDER,
    RGB,
    TWO_AXIS_JOYSTICK,
    STEP,
    VERTICAL_STEP,
    STYLED_BUTTON,
    STEP_SLIDER,
    VERTICAL_STEP_SLIDER,
    SLOPE,
    ICON_BUTTON,
    LEVEL_SLIDER,
    LEVEL_SLIDER_WITH_SWITCH,
    RGB_LIGHT_CONTROL,
    IMAGE_BUTTON,
    LINK_IMAGE_BUTTON,

    LED,
    DIGIT4_DISPLAY,
    GAUGE,
    LCD,
    LABELED_VALUE_DISPLAY,
    ENHANCED_GRAPH,
    LEVEL_DISPLAY,
    VERTICAL_LEVEL_DISPLAY,
    RADIAL_GAUGE,
    GRADIENT_RAMP,
    ENHANCED_GAUGE,
    TERMINAL,
    VIDEO,
    TABS,
    WEBHOOK,
    IMAGE,

    /**
     * These five sensor kinds have titles, empty titles and the SENSORS group. They have no case
     * in createWidget or getWidgetClass, so both of those methods give NotSupportedWidget for
     * them.
     */
    GPS_TRIGGER,
    GPS_STREAMING,
    LIGHT,
    PROXIMITY,
    ACCELEROMETER,

    MENU,
    TEXT_INPUT,
    NUMBER_INPUT,
    SEGMENTED_CONTROL,
    ICON_SEGMENTED_CONTROL,
    MAP,
    TABLE,
    TIME_INPUT,

    PLAYER,

    /**
     * Built as WelteRa by both createWidget and getWidgetClass. It is the only constant in the
     * DEVICE_MANAGEMENT group, returns false from isDisablePropertySupported and returns true from
     * isSingleSupported.
     */
    DEVICE_TILES,

    LINK_BUTTON,

    TEXT,
    SWITCH,

    ICON,
    ALIAS_NAME,

    SIMPLE_AGGREGATION_GRAPH,

    /**
     * The fallback kind, and the only constant for which isSupported returns false. Every switch
     * below lacks a case for it, so it gets NotSupportedWidget, default_title_widget,
     * WidgetGroup.INTERFACE, "not_supported.md" and false from the flags that default to false.
     */
    NOT_SUPPORTED;

    /**
     * Returns a new instance on each call, built with the no-argument constructor of the class
     * that getWidgetClass names for the same constant. The two switches cover the same constants
     * with the same classes, so a constant added to one must be added to the other to keep the
     * created object's class equal to the reported class. Several constants map to classes with
     * other names, for example DIGIT4_DISPLAY to ValueDisplay, ENHANCED_GRAPH to SuperGraph and
     * SLOPE to SlopeControl.
     */
    public Widget createWidget() {
        switch (this) {
            case LCD:
                return new LCD();
            case LED:
                return new Led();
            case GAUGE:
                return new Gauge();
            case SWITCH:
                return new Switch();
            case SIMPLE_AGGREGATION_GRAPH:
                return new SimpleGraph();
            case WEBHOOK:
                return new WebHook();
            case LEVEL_SLIDER_WITH_SWITCH:
                return new LevelSliderWithSwitch();
            case ICON_SEGMENTED_CONTROL:
                return new IconSegmentedControl();
            case SEGMENTED_CONTROL:
                return new SegmentedControl();
            case NUMBER_INPUT:
                return new NumberInput();
            case TEXT_INPUT:
                return new TextInput();
            case STYLED_BUTTON:
                return new StyledButton();
            case DEVICE_TILES:
                return new WelteRa();
            case STEP:
                return new Step();
            case VERTICAL_STEP:
                return new VerticalStep();
            case DIGIT4_DISPLAY:
                return new ValueDisplay();
            case IMAGE:
                return new Image();
            case TABS:
                return new Tabs();
            case BUTTON:
                return new Button();
            case SLIDER:
                return new Slider();
            case VERTICAL_SLIDER:
                return new VerticalSlider();
            case STEP_SLIDER:
                return new StepSlider();
            case VERTICAL_STEP_SLIDER:
                return new VerticalStepSlider();
            case TWO_AXIS_JOYSTICK:
                return new TwoAxisJoystick();
            case RGB:
                return new RGB();
            case SLOPE:
                return new SlopeControl();
            case RADIAL_GAUGE:
                return new RadialGauge();
            case VIDEO:
                return new Video();
            case TERMINAL:
                return new Terminal();
            case ENHANCED_GRAPH:
                return new SuperGraph();
            case MENU:
                return new Menu();
            case TABLE:
                return new Table();
            case TIME_INPUT:
                return new TimeInput();
            case MAP:
                return new Map();
            case PLAYER:
                return new Player();
            case LABELED_VALUE_DISPLAY:
                return new LabeledValueDisplay();
            case LEVEL_DISPLAY:
                return new LevelDisplay();
            case VERTICAL_LEVEL_DISPLAY:
                return new VerticalLevelDisplay();
            case GRADIENT_RAMP:
                return new GradientRamp();
            case LINK_BUTTON:
                return new LinkButton();
            case LINK_IMAGE_BUTTON:
                return new LinkImageButton();
            case TEXT:
                return new Text();
            case ICON_BUTTON:
                return new IconButton();
            case LEVEL_SLIDER:
                return new LevelSlider();
            case RGB_LIGHT_CONTROL:
                return new RgbLightControl();
            case ICON:
                return new Icon();
            case ALIAS_NAME:
                return new AliasName();
            case IMAGE_BUTTON:
                return new ImageButton();
            case ENHANCED_GAUGE:
                return new EnhancedGauge();
            // Reached by GPS_TRIGGER, GPS_STREAMING, LIGHT, PROXIMITY, ACCELEROMETER and
            // NOT_SUPPORTED, and by any new constant without a case above.
            default:
                return new NotSupportedWidget();
        }
    }

    /**
     * Only the constants listed get a hand-picked name. Vertical variants share the file of their
     * horizontal twin, so VERTICAL_STEP_SLIDER gives "step_slider.md" rather than
     * "vertical_step_slider.md". The switch has no default, so every other constant falls out of
     * it to the name-based return after it.
     */
    public String getDocFileName() {
        switch (this) {
            case SLIDER:
            case VERTICAL_SLIDER:
                return "slider.md";
            case STEP_SLIDER:
            case VERTICAL_STEP_SLIDER:
                return "step_slider.md";
            case TWO_AXIS_JOYSTICK:
                return "joystick.md";
            case STEP:
            case VERTICAL_STEP:
                return "step.md";
            case LEVEL_DISPLAY:
            case VERTICAL_LEVEL_DISPLAY:
                return "level_display.md";
            // These names do not follow the constant name: ENHANCED_GRAPH would otherwise give
            // "enhanced_graph.md", DIGIT4_DISPLAY "digit4_display.md" and PLAYER "player.md".
            case ENHANCED_GRAPH:
                return "super_chart.md";
            case DIGIT4_DISPLAY:
                return "value_display.md";
            case PLAYER:
                return "music_player.md";
        }

        // The default is the lower-cased enum name, for example MENU gives "menu.md" and
        // LINK_IMAGE_BUTTON gives "link_image_button.md". Lower-casing uses Locale.ROOT, so the
        // name is the same whatever the device's default locale is.
        return toString().toLowerCase(Locale.ROOT) + ".md";
    }

    /**
     * Eleven constants get an id here that differs from their default title. Every other constant
     * delegates to getTitleResId, so for them the two methods agree. For example, GAUGE gives
     * default_title_gauge from both. LEVEL_DISPLAY gives default_title_slider_displays here but
     * default_title_level_displays from getTitleResId.
     */
    public int getEmptyTitleResId() {
        switch (this) {
            case DIGIT4_DISPLAY:
                return ResourceIds.empty_title_value_display;
            case LABELED_VALUE_DISPLAY:
                return ResourceIds.empty_title_labeled_value_display;
            case LEVEL_DISPLAY:
            case VERTICAL_LEVEL_DISPLAY:
                // Horizontal and vertical level displays share one id here, although getTitleResId
                // gives them separate ids.
                return ResourceIds.default_title_slider_displays;
            case VERTICAL_STEP:
            case STEP:
                return ResourceIds.empty_title_step;
            // Both GPS kinds share default_title_gps_interactive here, while getTitleResId gives
            // default_title_gps_trigger and default_title_gps_streaming.
            case GPS_TRIGGER:
            case GPS_STREAMING:
                return ResourceIds.default_title_gps_interactive;
            case ACCELEROMETER:
                return ResourceIds.empty_title_accelerometer;
            case LIGHT:
                return ResourceIds.empty_title_light;
            case PROXIMITY:
                return ResourceIds.empty_title_proximity;
        }

        // Any constant not matched above, including NOT_SUPPORTED, ends with the same id that
        // getTitleResId gives it.
        return getTitleResId();
    }

    /**
     * Every constant except NOT_SUPPORTED has its own case, so the final return is reached only by
     * NOT_SUPPORTED and by a constant added without a case. The braces around each case only scope
     * the block and do not change control flow, since each case returns.
     */
    public int getTitleResId() {
        switch (this) {
            case BUTTON: {
                return ResourceIds.default_title_button;
            }
            case SLIDER: {
                return ResourceIds.default_title_slider;
            }
            case VERTICAL_SLIDER: {
                return ResourceIds.default_title_vertical_slider;
            }
            case STEP_SLIDER: {
                return ResourceIds.default_title_step_slider;
            }
            case VERTICAL_STEP_SLIDER: {
                return ResourceIds.default_title_vertical_step_slider;
            }
            case SLOPE: {
                return ResourceIds.default_title_slope;
            }
            case TWO_AXIS_JOYSTICK: {
                return ResourceIds.default_title_joystick;
            }
            case RGB: {
                return ResourceIds.default_title_rgb;
            }
            case SWITCH: {
                return ResourceIds.default_title_switch;
            }
            case STYLED_BUTTON: {
                return ResourceIds.default_title_styled_button;
            }
            case SIMPLE_AGGREGATION_GRAPH: {
                return ResourceIds.default_title_simple_aggregation_graph;
            }
            case ENHANCED_GRAPH: {
                return ResourceIds.default_title_super_chart;
            }
            case ICON_BUTTON: {
                return ResourceIds.default_title_icon_button;
            }
            case IMAGE_BUTTON: {
                return ResourceIds.default_title_image_button;
            }
            case LINK_BUTTON: {
                return ResourceIds.default_title_link_button;
            }
            case LINK_IMAGE_BUTTON: {
                return ResourceIds.default_title_link_image_button;
            }
            case LEVEL_SLIDER: {
                return ResourceIds.default_title_level_sliders;
            }
            case LEVEL_SLIDER_WITH_SWITCH: {
                return ResourceIds.default_title_level_slider_with_switch;
            }
            case RGB_LIGHT_CONTROL: {
                return ResourceIds.default_title_rgb_light_control;
            }
            case GPS_STREAMING: {
                return ResourceIds.default_title_gps_streaming;
            }
            case GPS_TRIGGER: {
                return ResourceIds.default_title_gps_trigger;
            }
            case ACCELEROMETER: {
                return ResourceIds.default_title_accelerometer;
            }
            case LIGHT: {
                return ResourceIds.default_title_light;
            }
            case PROXIMITY: {
                return ResourceIds.default_title_proximity;
            }
            // DIGIT4_DISPLAY uses the value_display id, matching the ValueDisplay class that
            // createWidget builds for it.
            case DIGIT4_DISPLAY: {
                return ResourceIds.default_title_value_display;
            }
            case LABELED_VALUE_DISPLAY: {
                return ResourceIds.default_title_labeled_value_display;
            }
            case LEVEL_DISPLAY: {
                return ResourceIds.default_title_level_displays;
            }
            case VERTICAL_LEVEL_DISPLAY: {
                return ResourceIds.default_title_vertical_level_displays;
            }
            case LED: {
                return ResourceIds.default_title_led;
            }
            case GAUGE: {
                return ResourceIds.default_title_gauge;
            }
            case ENHANCED_GAUGE: {
                return ResourceIds.default_title_enhanced_gauge;
            }
            case LCD: {
                return ResourceIds.default_title_lcd;
            }
            case TERMINAL: {
                return ResourceIds.default_title_terminal;
            }
            case VIDEO: {
                return ResourceIds.default_title_video;
            }
            case RADIAL_GAUGE: {
                return ResourceIds.default_title_radial_gauge;
            }
            case GRADIENT_RAMP: {
                return ResourceIds.default_title_gradient_ramp;
            }
            case PLAYER: {
                return ResourceIds.default_title_player;
            }
            // IMAGE maps to default_title_static_image, not to an id named after the constant.
            case IMAGE: {
                return ResourceIds.default_title_static_image;
            }
            case TABS: {
                return ResourceIds.default_title_tabs;
            }
            case MENU: {
                return ResourceIds.default_title_menu;
            }
            case TABLE: {
                return ResourceIds.default_title_table;
            }
            case TIME_INPUT: {
                return ResourceIds.default_title_time_input;
            }
            case MAP: {
                return ResourceIds.default_title_map;
            }
            case STEP: {
                return ResourceIds.default_title_step;
            }
            case VERTICAL_STEP: {
                return ResourceIds.default_title_vertical_step;
            }
            case DEVICE_TILES: {
                return ResourceIds.default_title_device_tiles;
            }
            case TEXT_INPUT: {
                return ResourceIds.default_title_text_input;
            }
            case NUMBER_INPUT: {
                return ResourceIds.default_title_number_input;
            }
            case WEBHOOK: {
                return ResourceIds.default_title_webhook;
            }
            case SEGMENTED_CONTROL: {
                return ResourceIds.default_title_segmented_control;
            }
            case ICON_SEGMENTED_CONTROL: {
                return ResourceIds.default_title_icon_segmented_control;
            }
            case TEXT: {
                return ResourceIds.default_title_text;
            }
            case ICON:{
                return ResourceIds.default_title_icon;
            }
            case ALIAS_NAME:{
                return ResourceIds.default_title_alias;
            }
        }

        // Generic title used for NOT_SUPPORTED. A new constant also lands here until it gets its
        // own case.
        return ResourceIds.default_title_widget;
    }

    /**
     * Gives the Widget subclass without building an instance. Each case must name the same class
     * that createWidget constructs for that constant, so that a type check on a created widget
     * matches the class reported here.
     */
    public Class<? extends Widget> getWidgetClass() {
        switch (this) {
            case LCD: {
                return LCD.class;
            }
            case LED: {
                return Led.class;
            }
            case GAUGE: {
                return Gauge.class;
            }
            case SWITCH: {
                return Switch.class;
            }
            case SIMPLE_AGGREGATION_GRAPH: {
                return SimpleGraph.class;
            }
            case WEBHOOK: {
                return WebHook.class;
            }
            case LEVEL_SLIDER_WITH_SWITCH: {
                return LevelSliderWithSwitch.class;
            }
            case ICON_SEGMENTED_CONTROL: {
                return IconSegmentedControl.class;
            }
            case SEGMENTED_CONTROL: {
                return SegmentedControl.class;
            }
            case NUMBER_INPUT: {
                return NumberInput.class;
            }
            case TEXT_INPUT: {
                return TextInput.class;
            }
            case STYLED_BUTTON: {
                return StyledButton.class;
            }
            case DEVICE_TILES: {
                return WelteRa.class;
            }
            case STEP: {
                return Step.class;
            }
            case VERTICAL_STEP: {
                return VerticalStep.class;
            }
            case DIGIT4_DISPLAY: {
                return ValueDisplay.class;
            }
            case IMAGE: {
                return Image.class;
            }
            case TABS: {
                return Tabs.class;
            }
            case BUTTON: {
                return Button.class;
            }
            case SLIDER: {
                return Slider.class;
            }
            case VERTICAL_SLIDER: {
                return VerticalSlider.class;
            }
            case STEP_SLIDER: {
                return StepSlider.class;
            }
            case VERTICAL_STEP_SLIDER: {
                return VerticalStepSlider.class;
            }
            case TWO_AXIS_JOYSTICK: {
                return TwoAxisJoystick.class;
            }
            case RGB: {
                return RGB.class;
            }
            case SLOPE: {
                return SlopeControl.class;
            }
            case RADIAL_GAUGE: {
                return RadialGauge.class;
            }
            case VIDEO: {
                return Video.class;
            }
            case TERMINAL: {
                return Terminal.class;
            }
            case ENHANCED_GRAPH: {
                return SuperGraph.class;
            }
            case MENU: {
                return Menu.class;
            }
            case TABLE: {
                return Table.class;
            }
            case TIME_INPUT: {
                return TimeInput.class;
            }
            case MAP: {
                return Map.class;
            }
            case PLAYER: {
                return Player.class;
            }
            case LABELED_VALUE_DISPLAY: {
                return LabeledValueDisplay.class;
            }
            case LEVEL_DISPLAY: {
                return LevelDisplay.class;
            }
            case VERTICAL_LEVEL_DISPLAY: {
                return VerticalLevelDisplay.class;
            }
            case GRADIENT_RAMP: {
                return GradientRamp.class;
            }
            case LINK_BUTTON: {
                return LinkButton.class;
            }
            case TEXT: {
                return Text.class;
            }
            case ICON_BUTTON: {
                return IconButton.class;
            }
            case LEVEL_SLIDER: {
                return LevelSlider.class;
            }
            case LINK_IMAGE_BUTTON: {
                return LinkImageButton.class;
            }
            case RGB_LIGHT_CONTROL: {
                return RgbLightControl.class;
            }
            case IMAGE_BUTTON: {
                return ImageButton.class;
            }
            case ICON: {
                return Icon.class;
            }
            case ALIAS_NAME: {
                return AliasName.class;
            }
            case ENHANCED_GAUGE: {
                return EnhancedGauge.class;
            }
        }
        // Reached by the five sensor constants and NOT_SUPPORTED, the same set that createWidget
        // sends to its default.
        return NotSupportedWidget.class;
    }

    /**
     * Sorts each constant into one WidgetGroup. Only the five groups listed here are named;
     * everything unmatched becomes INTERFACE. That currently covers TABS, MENU, TEXT_INPUT,
     * NUMBER_INPUT, SEGMENTED_CONTROL, ICON_SEGMENTED_CONTROL, MAP, TABLE, TIME_INPUT, TEXT and
     * NOT_SUPPORTED. A new constant with no case is therefore grouped as an interface widget.
     */
    public WidgetGroup getWidgetGroup() {
        switch (this) {
            case ICON_BUTTON:
            case IMAGE_BUTTON:
            case STYLED_BUTTON:
            case STEP:
            case VERTICAL_STEP:
            case BUTTON:
            case SWITCH:
            case SLIDER:
            case VERTICAL_SLIDER:
            case STEP_SLIDER:
            case VERTICAL_STEP_SLIDER:
            case TWO_AXIS_JOYSTICK:
            case RGB:
            case SLOPE:
            case LEVEL_SLIDER:
            case LEVEL_SLIDER_WITH_SWITCH:
            case RGB_LIGHT_CONTROL:{
                return WidgetGroup.CONTROLLERS;
            }
            case DIGIT4_DISPLAY:
            case LABELED_VALUE_DISPLAY:
            case LEVEL_DISPLAY:
            case VERTICAL_LEVEL_DISPLAY:
            case LCD:
            case LED:
            case TERMINAL:
            case VIDEO:
            case GAUGE:
            case ENHANCED_GAUGE:
            case GRADIENT_RAMP:
            case RADIAL_GAUGE:
            case ENHANCED_GRAPH:
            case IMAGE:
            case SIMPLE_AGGREGATION_GRAPH:
            case ICON:{
                return WidgetGroup.DISPLAYS;
            }
            // LINK_BUTTON and LINK_IMAGE_BUTTON go to OTHER here, not to CONTROLLERS, even though
            // IMAGE_BUTTON and ICON_BUTTON are controllers.
            case PLAYER:
            case LINK_BUTTON:
            case ALIAS_NAME:
            case WEBHOOK:
            case LINK_IMAGE_BUTTON:
            {
                return WidgetGroup.OTHER;
            }
            // The only constant in DEVICE_MANAGEMENT.
            case DEVICE_TILES:
                return WidgetGroup.DEVICE_MANAGEMENT;
            case GPS_STREAMING:
            case GPS_TRIGGER:
            case PROXIMITY:
            case LIGHT:
            case ACCELEROMETER:{
                return WidgetGroup.SENSORS;
            }
        }

        // Default group for every constant not listed above, as traced in the method comment.
        return WidgetGroup.INTERFACE;
    }

    /**
     * Returns true for exactly three button kinds: BUTTON, ICON_BUTTON and STYLED_BUTTON. Every
     * other constant, including IMAGE_BUTTON and all new constants, gets false from the return
     * after the switch.
     */
    public boolean isAnalogAsDigitalSupported() {
        switch (this) {
            case BUTTON:
            case ICON_BUTTON:
            case STYLED_BUTTON:{
                return true;
            }
        }

        return false;
    }

    /**
     * The fifteen constants listed here are the CONTROLLERS group from getWidgetGroup minus SWITCH
     * and SLOPE. Those two, and every display, interface, sensor or other kind, return false.
     */
    public boolean isDigitalPWMAsAnalogSupported() {
        switch (this) {
            case BUTTON:
            case SLIDER:
            case VERTICAL_SLIDER:
            case RGB:
            case TWO_AXIS_JOYSTICK:
            case STYLED_BUTTON:
            case STEP:
            case STEP_SLIDER:
            case VERTICAL_STEP_SLIDER:
            case VERTICAL_STEP:
            case ICON_BUTTON:
            case LEVEL_SLIDER_WITH_SWITCH:
            case RGB_LIGHT_CONTROL:
            case IMAGE_BUTTON:
            case LEVEL_SLIDER:{
                return true;
            }
        }

        return false;
    }

    /**
     * Opposite default to the other flags: every constant returns true except DEVICE_TILES and
     * TABS. A new constant is therefore disable-capable unless a case is added here.
     */
    public boolean isDisablePropertySupported() {
        switch (this) {
            case DEVICE_TILES:
            case TABS:{
                return false;
            }
        }

        return true;
    }

    /**
     * True for exactly seven constants: TABS, MAP, DEVICE_TILES, GPS_STREAMING, ACCELEROMETER,
     * LIGHT and PROXIMITY. GPS_TRIGGER is not among them, although GPS_STREAMING is. Any constant
     * not listed, including new ones, returns false.
     */
    public boolean isSingleSupported() {
        switch (this) {
            case TABS:
            case MAP:
            case DEVICE_TILES:
            case GPS_STREAMING:
            case ACCELEROMETER:
            case LIGHT:
            case PROXIMITY:{
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only for NOT_SUPPORTED. The sensor constants therefore return true here even though
     * createWidget and getWidgetClass give NotSupportedWidget for them.
     */
    public boolean isSupported() {
        return this != NOT_SUPPORTED;
    }

    /**
     * Returns true for the twenty-three constants listed and false otherwise. Vertical and
     * horizontal twins can differ: VERTICAL_SLIDER and VERTICAL_LEVEL_DISPLAY return true, while
     * SLIDER and LEVEL_DISPLAY fall to false.
     */
    public boolean isTitleOptional() {
        switch (this) {
            case STEP_SLIDER:
            case VERTICAL_STEP_SLIDER:
            case VERTICAL_LEVEL_DISPLAY:
            case LABELED_VALUE_DISPLAY:
            case DIGIT4_DISPLAY:
            case SWITCH:
            case BUTTON:
            case VERTICAL_SLIDER:
            case RADIAL_GAUGE:
            case GRADIENT_RAMP:
            case IMAGE:
            case MENU:
            case IMAGE_BUTTON:
            case ENHANCED_GAUGE:
            case WEBHOOK:
            case SLOPE:
            case STYLED_BUTTON:
            case TEXT_INPUT:
            case NUMBER_INPUT:
            case LINK_BUTTON:
            case LINK_IMAGE_BUTTON:
            case TEXT:
            case ICON_BUTTON:{
                return true;
            }
        }
        return false;
    }
}
