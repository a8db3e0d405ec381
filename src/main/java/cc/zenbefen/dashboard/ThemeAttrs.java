/*
 * Collects theme attribute ids from the app's R as int constants, so dashboard code resolves them
 * through one holder; EditableTabLayout, for one, resolves NORMAL_COLOR and HIGHLIGHT_COLOR
 * against its own theme to color the grid's dots. Each value is only an attribute id: the color,
 * dimension or style comes from the theme in effect where it is resolved, so the same constant can
 * yield different values under different themes.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Theme attributes that the dashboard views resolve, from the app's R.
 */
public final class ThemeAttrs {

    /**
     * Attribute of the super chart's style, whose style resource is
     * DashboardStyle.SUPER_GRAPH_STYLE; several constant names here differ from their attribute
     * names, so search by the R entry.
     */
    public static final int DEFAULT_STYLE_ATTR = R.attr.superChartStyle;
    /**
     * Slope control point and chart attributes; their style resources are
     * DashboardStyle.DEF_STYLE_RES and DEF_STYLE_RES_2, in the same order.
     */
    public static final int DEF_STYLE_ATTR = R.attr.slopeControlPointStyle;
    public static final int DEF_STYLE_ATTR_2 = R.attr.slopeControlChartStyle;
    /**
     * EditableTabLayout resolves this for the color of the cells marked as the drop target while a
     * widget is dragged.
     */
    public static final int HIGHLIGHT_COLOR = R.attr.colorSecondary;
    /**
     * EditableTabLayout resolves this for the color of the plain grid dots.
     */
    public static final int NORMAL_COLOR = R.attr.colorControlNormal;
    public static final int SELECTABLE_BG = R.attr.selectableItemBackground;
    public static final int SHADOW_COLOR_ATTR = R.attr.shadowColor;
    public static final int TEXT_ON_DARK = R.attr.colorOnPrimary;
    public static final int TEXT_ON_LIGHT = R.attr.colorOnSurface;
    public static final int backgroundColor = R.attr.backgroundColor;
    public static final int backgroundColorAttr = R.attr.backgroundColorAttr;
    public static final int chartAxisLineColor = R.attr.chartAxisLineColor;
    public static final int chartCircleHoleColor = R.attr.chartCircleHoleColor;
    public static final int chartHighlightColor = R.attr.chartHighlightColor;
    public static final int chartTextColor = R.attr.chartTextColor;
    public static final int controlBackgroundColor = R.attr.controlBackgroundColor;
    public static final int dividerBorderColor = R.attr.dividerBorderColor;
    public static final int dividerColor = R.attr.dividerColor;
    public static final int dividerShadowColor = R.attr.dividerShadowColor;
    public static final int fillColor = R.attr.fillColor;
    public static final int fontFamilyAttr = R.attr.fontFamilyAttr;
    public static final int gaugeBackgroundColor = R.attr.gaugeBackgroundColor;
    public static final int gaugeMinMaxTextAppearance = R.attr.gaugeMinMaxTextAppearance;
    public static final int gaugeMinMaxTextColor = R.attr.gaugeMinMaxTextColor;
    public static final int gaugeTextAppearance = R.attr.gaugeTextAppearance;
    public static final int gaugeTextColor = R.attr.gaugeTextColor;
    public static final int gaugeThemeColor = R.attr.gaugeThemeColor;
    public static final int gradientRampStyle = R.attr.gradientRampStyle;
    public static final int groupColumnsCount = R.attr.groupColumnsCount;
    public static final int highlightFill = R.attr.highlightFill;
    public static final int highlightStroke = R.attr.highlightStroke;
    public static final int iconColorDay = R.attr.iconColorDay;
    public static final int iconColorNight = R.attr.iconColorNight;
    public static final int iconTint = R.attr.iconTint;
    public static final int imageColor = R.attr.imageColor;
    public static final int imageColorNight = R.attr.imageColorNight;
    /**
     * The joystick's style resource is DashboardStyle.joystickDefault.
     */
    public static final int joystickStyle = R.attr.joystickStyle;
    public static final int levelStyleAttr = R.attr.levelStyleAttr;
    public static final int outlineColor = R.attr.outlineColor;
    public static final int selectionColor = R.attr.selectionColor;
    /**
     * The field is sliderStyle but the attribute is dashboardSliderStyle; the slider's style
     * resource is DashboardStyle.sliderDefault.
     */
    public static final int sliderStyle = R.attr.dashboardSliderStyle;
    public static final int spanCount = R.attr.spanCount;
    public static final int terminalDarkTextColor = R.attr.terminalDarkTextColor;
    public static final int terminalLightTextColor = R.attr.terminalLightTextColor;
    public static final int textColorAttr = R.attr.textColorAttr;
    public static final int textColorDimAttr = R.attr.textColorDimAttr;
    public static final int textWidgetAppearance = R.attr.textWidgetAppearance;
    public static final int tileMargin = R.attr.tileMargin;
    public static final int tileMaxColumns = R.attr.tileMaxColumns;
    public static final int tileSpacing = R.attr.tileSpacing;
    public static final int tileSpanCount = R.attr.tileSpanCount;
    public static final int tileSwitchMode = R.attr.tileSwitchMode;
    public static final int tileTextAlignment = R.attr.tileTextAlignment;
    public static final int videoCornerStyle = R.attr.videoCornerStyle;
    public static final int welteRaColumns = R.attr.welteRaColumns;
    public static final int welteRaSpacing = R.attr.welteRaSpacing;

    /**
     * Private so the holder of constants is never instantiated.
     */
    private ThemeAttrs() {
    }
}
