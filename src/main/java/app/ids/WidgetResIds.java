/*
 * Maps each widget type to an icon drawable id under the widget's own name, so callers pick an
 * icon by type without knowing which drawable backs it. Of the 44 constants, 41 hold the
 * widget_type_icon id and three hold widget_type_icon_colors. Each type still has its own
 * constant, so pointing one line at another drawable changes only that type's icon.
 */
package app.ids;

import com.zenbefen.android.R;

/**
 * The widget types' icons (app.weltera.create.WidgetTypeMapper). The art isn't here: each is a
 * placeholder shape, tinted by the widget's group, and the colour widgets (RGB, RGB light, gradient
 * ramp) share a multi-coloured one.
 */
public final class WidgetResIds {
    /**
     * Because most values are equal, an icon id can't be mapped back to a widget type. Code that
     * needs the type must carry the type itself, not compare these ids.
     */
    public static final int aliasName = R.drawable.widget_type_icon;
    public static final int button = R.drawable.widget_type_icon;
    public static final int digit4Display = R.drawable.widget_type_icon;
    public static final int enhancedGauge = R.drawable.widget_type_icon;
    public static final int enhancedGraph = R.drawable.widget_type_icon;
    public static final int gauge = R.drawable.widget_type_icon;
    /**
     * gradientRamp, rgb and rgbLightControl are the only constants with the second drawable.
     */
    public static final int gradientRamp = R.drawable.widget_type_icon_colors;
    public static final int icon = R.drawable.widget_type_icon;
    public static final int iconButton = R.drawable.widget_type_icon;
    public static final int iconSegmentedControl = R.drawable.widget_type_icon;
    public static final int image = R.drawable.widget_type_icon;
    public static final int imageButton = R.drawable.widget_type_icon;
    public static final int labeledValueDisplay = R.drawable.widget_type_icon;
    public static final int lcd = R.drawable.widget_type_icon;
    public static final int led = R.drawable.widget_type_icon;
    public static final int levelDisplay = R.drawable.widget_type_icon;
    public static final int levelSlider = R.drawable.widget_type_icon;
    public static final int linkButton = R.drawable.widget_type_icon;
    public static final int linkImageButton = R.drawable.widget_type_icon;
    public static final int map = R.drawable.widget_type_icon;
    public static final int menu = R.drawable.widget_type_icon;
    public static final int numberInput = R.drawable.widget_type_icon;
    public static final int player = R.drawable.widget_type_icon;
    public static final int radialGauge = R.drawable.widget_type_icon;
    public static final int rgb = R.drawable.widget_type_icon_colors;
    public static final int rgbLightControl = R.drawable.widget_type_icon_colors;
    public static final int segmentedControl = R.drawable.widget_type_icon;
    public static final int simpleAggregationGraph = R.drawable.widget_type_icon;
    public static final int slider = R.drawable.widget_type_icon;
    public static final int slope = R.drawable.widget_type_icon;
    public static final int step = R.drawable.widget_type_icon;
    public static final int styledButton = R.drawable.widget_type_icon;
    /**
     * The name is switchWidget because switch is a Java keyword and can't be a field name.
     */
    public static final int switchWidget = R.drawable.widget_type_icon;
    public static final int table = R.drawable.widget_type_icon;
    public static final int tabs = R.drawable.widget_type_icon;
    public static final int terminal = R.drawable.widget_type_icon;
    public static final int text = R.drawable.widget_type_icon;
    public static final int textInput = R.drawable.widget_type_icon;
    public static final int timeInput = R.drawable.widget_type_icon;
    public static final int twoAxisJoystick = R.drawable.widget_type_icon;
    public static final int verticalSlider = R.drawable.widget_type_icon;
    public static final int verticalStep = R.drawable.widget_type_icon;
    public static final int video = R.drawable.widget_type_icon;
    /**
     * This is the last of the 44 constants, all public static final ints with no constructor
     * declared.
     */
    public static final int webhook = R.drawable.widget_type_icon;
}
