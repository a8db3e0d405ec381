/*
 * Collects, under names the dashboard views use, the styleable attribute arrays and index
 * constants of the app's R. Each int[] field is a set of attribute ids that a view hands to
 * obtainStyledAttributes when it reads its XML attributes or a style. Each int field is a position
 * in the TypedArray that call returns, and it is meaningful only against the array whose styleable
 * name it shares. Several fields alias the same R value, so views written against different names
 * still read the same attributes.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Styleable attribute sets of the dashboard views and the indexes into them, from the app's R.
 */
public final class AttrIdTable {

    /**
     * Holds the same array object as R.styleable.DashboardTextView, not a copy, and so does
     * appCompatTextViewAttrs; writing into either array changes the attribute set seen by every
     * view that reads it.
     */
    public static final int[] appCompatTextView = R.styleable.DashboardTextView;
    public static final int[] appCompatTextViewAttrs = R.styleable.DashboardTextView;
    /**
     * Index of android:textAppearance inside the DashboardTextView set; read it from a TypedArray
     * obtained with appCompatTextView or appCompatTextViewAttrs, since an index means nothing
     * against another array.
     */
    public static final int appCompatTextViewTextAppearance = R.styleable.DashboardTextView_android_textAppearance;
    public static final int[] cornerStyle = R.styleable.DashboardCornerStyle;
    public static final int cornerStyle_radius = R.styleable.DashboardCornerStyle_dashboardCornerRadius;
    /**
     * fontStyleAttrs, textAppearance, textAppearanceAttrs and textStyle all refer to
     * R.styleable.DashboardTextAppearance, so any index from that styleable works with any of the
     * four.
     */
    public static final int[] fontStyleAttrs = R.styleable.DashboardTextAppearance;
    /**
     * The android_ prefix marks the platform android:fontFamily attribute, while
     * fontStyleFontFamily below is the app's own fontFamily attribute, a separate index in the
     * same set.
     */
    public static final int fontStyleFallbackFontFamily = R.styleable.DashboardTextAppearance_android_fontFamily;
    public static final int fontStyleFontFamily = R.styleable.DashboardTextAppearance_fontFamily;
    /**
     * Every gradientRamp index below is a position in this array; the label, end label and value
     * text each have their own appearance index and colour index.
     */
    public static final int[] gradientRampAttrs = R.styleable.GradientRampView;
    public static final int gradientRampBoxPadding = R.styleable.GradientRampView_gradientRampBoxPadding;
    public static final int gradientRampEndLabelAppearance = R.styleable.GradientRampView_gradientRampEndLabelAppearance;
    public static final int gradientRampEndLabelColor = R.styleable.GradientRampView_gradientRampEndLabelColor;
    public static final int gradientRampLabelAppearance = R.styleable.GradientRampView_gradientRampLabelAppearance;
    public static final int gradientRampLabelColor = R.styleable.GradientRampView_gradientRampLabelColor;
    public static final int gradientRampLineColor = R.styleable.GradientRampView_gradientRampLineColor;
    public static final int gradientRampValueAppearance = R.styleable.GradientRampView_gradientRampValueAppearance;
    public static final int gradientRampValueColor = R.styleable.GradientRampView_gradientRampValueColor;
    public static final int joystickBaseColor = R.styleable.JoystickView_joystickBaseColor;
    public static final int joystickHandleStrokeColor = R.styleable.JoystickView_joystickHandleStrokeColor;
    public static final int joystickHandleStrokeWidth = R.styleable.JoystickView_joystickHandleStrokeWidth;
    public static final int joystickRingColor = R.styleable.JoystickView_joystickRingColor;
    public static final int joystickRingStrokeWidth = R.styleable.JoystickView_joystickRingStrokeWidth;
    public static final int[] joystickViewAttrs = R.styleable.JoystickView;
    /**
     * levelStyleCornerRadius indexes LevelStyle, not cornerStyle, although both sets carry a
     * corner radius attribute of their own.
     */
    public static final int[] levelStyleAttrs = R.styleable.LevelStyle;
    public static final int levelStyleCornerRadius = R.styleable.LevelStyle_levelCornerRadius;
    public static final int[] paletteButtonAttrs = R.styleable.PaletteButton;
    public static final int paletteButtonType = R.styleable.PaletteButton_paletteType;
    public static final int[] rgbLightView = R.styleable.RGBLightView;
    public static final int rgbLightViewSliderVisible = R.styleable.RGBLightView_rgbSliderVisible;
    public static final int[] sliderAttrs = R.styleable.DashboardSlider;
    public static final int sliderBorderColor = R.styleable.DashboardSlider_sliderBorderColor;
    public static final int sliderBorderWidth = R.styleable.DashboardSlider_sliderBorderWidth;
    public static final int sliderElevation = R.styleable.DashboardSlider_sliderElevation;
    /**
     * sliderOrientation indexes sliderOrientationAttrs, a styleable separate from sliderAttrs, so
     * it must be read from a TypedArray obtained with that array and not with sliderAttrs.
     */
    public static final int sliderOrientation = R.styleable.DashboardSliderOrientation_sliderOrientation;
    public static final int[] sliderOrientationAttrs = R.styleable.DashboardSliderOrientation;
    public static final int sliderThumbColor = R.styleable.DashboardSlider_sliderThumbColor;
    public static final int sliderThumbRadius = R.styleable.DashboardSlider_sliderThumbRadius;
    public static final int sliderTrackColor = R.styleable.DashboardSlider_sliderTrackColor;
    public static final int sliderTrackThickness = R.styleable.DashboardSlider_sliderTrackThickness;
    /**
     * The chart and its control points are styled through two separate sets: the chart indexes
     * below go with slopeControlChart, and the point indexes go with slopeControlPoint.
     */
    public static final int[] slopeControlChart = R.styleable.SlopeControlChart;
    public static final int slopeControlChartAxisTextAppearance = R.styleable.SlopeControlChart_slopeControlChartAxisTextAppearance;
    public static final int slopeControlChartAxisTextColor = R.styleable.SlopeControlChart_slopeControlChartAxisTextColor;
    public static final int slopeControlChartGridColor = R.styleable.SlopeControlChart_slopeControlChartGridColor;
    public static final int slopeControlChartGridWidth = R.styleable.SlopeControlChart_slopeControlChartGridWidth;
    public static final int slopeControlChartLabelColor = R.styleable.SlopeControlChart_slopeControlChartLabelColor;
    public static final int slopeControlChartLabelShadowSize = R.styleable.SlopeControlChart_slopeControlChartLabelShadowSize;
    public static final int slopeControlChartLabelTextAppearance = R.styleable.SlopeControlChart_slopeControlChartLabelTextAppearance;
    public static final int slopeControlChartLineColor = R.styleable.SlopeControlChart_slopeControlChartLineColor;
    public static final int slopeControlChartLineWidth = R.styleable.SlopeControlChart_slopeControlChartLineWidth;
    public static final int slopeControlChartValueTextAppearance = R.styleable.SlopeControlChart_slopeControlChartValueTextAppearance;
    public static final int[] slopeControlPoint = R.styleable.SlopeControlPoint;
    public static final int slopeControlPointBorderWidth = R.styleable.SlopeControlPoint_slopeControlPointBorderWidth;
    public static final int slopeControlPointColor = R.styleable.SlopeControlPoint_slopeControlPointColor;
    public static final int slopeControlPointRadius = R.styleable.SlopeControlPoint_slopeControlPointRadius;
    public static final int slopeControlPointShadowRadius = R.styleable.SlopeControlPoint_slopeControlPointShadowRadius;
    public static final int[] superChartAttrs = R.styleable.SuperChart;
    public static final int superChartAxisTextAppearance = R.styleable.SuperChart_superChartAxisTextAppearance;
    public static final int superChartAxisTextColor = R.styleable.SuperChart_superChartAxisTextColor;
    public static final int superChartTooltipBackgroundColor = R.styleable.SuperChart_superChartTooltipBackgroundColor;
    public static final int superChartTooltipTextAppearance = R.styleable.SuperChart_superChartTooltipTextAppearance;
    /**
     * Like the other entries, this is an index into superChartAttrs, not a colour or resource id
     * itself; the value stored under it is read from the TypedArray.
     */
    public static final int superChartTooltipTextColorId = R.styleable.SuperChart_superChartTooltipTextColorId;
    public static final int superChartXAxisBackgroundColor = R.styleable.SuperChart_superChartXAxisBackgroundColor;
    public static final int[] textAppearance = R.styleable.DashboardTextAppearance;
    public static final int[] textAppearanceAttrs = R.styleable.DashboardTextAppearance;
    /**
     * textAppearanceFallbackFontFamily, textAppearanceFont and textAppearanceFontFamilyFallback
     * all hold the android:fontFamily index, while textAppearanceFontFamily holds the app's
     * fontFamily index.
     */
    public static final int textAppearanceFallbackFontFamily = R.styleable.DashboardTextAppearance_android_fontFamily;
    public static final int textAppearanceFont = R.styleable.DashboardTextAppearance_android_fontFamily;
    public static final int textAppearanceFontFamily = R.styleable.DashboardTextAppearance_fontFamily;
    public static final int textAppearanceFontFamilyFallback = R.styleable.DashboardTextAppearance_android_fontFamily;
    /**
     * textAppearanceTextSize and textStyleTextSize hold the same android:textSize index.
     */
    public static final int textAppearanceTextSize = R.styleable.DashboardTextAppearance_android_textSize;
    public static final int[] textStyle = R.styleable.DashboardTextAppearance;
    /**
     * textStyleFallbackFont is the android:fontFamily index and textStyleFont is the app's
     * fontFamily index, the same values as fontStyleFallbackFontFamily and fontStyleFontFamily.
     */
    public static final int textStyleFallbackFont = R.styleable.DashboardTextAppearance_android_fontFamily;
    public static final int textStyleFont = R.styleable.DashboardTextAppearance_fontFamily;
    public static final int textStyleTextSize = R.styleable.DashboardTextAppearance_android_textSize;
    public static final int[] welteRaRecyclerView = R.styleable.WelteRaRecyclerView;
    /**
     * Of the four WelteRaRecyclerView indexes, three come from attributes prefixed welteRa; the
     * spacing one comes from tileSpacing, which has no prefix, so in XML it is written under that
     * bare name.
     */
    public static final int welteRaRecyclerViewColumnCount = R.styleable.WelteRaRecyclerView_welteRaColumnCount;
    public static final int welteRaRecyclerViewRowCount = R.styleable.WelteRaRecyclerView_welteRaRowCount;
    public static final int welteRaRecyclerViewTextAlignment = R.styleable.WelteRaRecyclerView_welteRaTextAlignment;
    public static final int welteRaRecyclerViewTileSpacing = R.styleable.WelteRaRecyclerView_tileSpacing;

    /**
     * Private and empty, because the class only holds static constants and is never instantiated.
     */
    private AttrIdTable() {
    }
}
