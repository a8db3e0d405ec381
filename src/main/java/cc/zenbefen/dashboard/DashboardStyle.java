/*
 * Collects dashboard style resource ids from the app's R as int constants; ThemeAttrs holds the
 * matching style attributes, such as slopeControlPointStyle for DEF_STYLE_RES.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Default styles of the dashboard views, from the app's R.
 */
public final class DashboardStyle {

    public static final int DEF_STYLE_RES = R.style.Dashboard_SlopeControlPoint;
    public static final int DEF_STYLE_RES_2 = R.style.Dashboard_SlopeControlChart;
    public static final int SUPER_GRAPH_STYLE = R.style.Dashboard_SuperChart;
    public static final int gradientRampDefaultStyle = R.style.Dashboard_GradientRamp;
    public static final int joystickDefault = R.style.Dashboard_Joystick;
    public static final int sliderDefault = R.style.Dashboard_Slider;

    /**
     * Private so the holder of constants is never instantiated.
     */
    private DashboardStyle() {
    }
}
