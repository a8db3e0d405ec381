package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.views.rgblight.RGBLightView;
import static cc.zenbefen.ui.ViewSearch.find;

/**
 * A device's dashboard (the screen the shell opens for a tapped tile) with a graph and an RGB
 * light widget: their views read the dashboard theme's attributes (the chart's style, the light's
 * icon tint), which the dashboard's layout applies.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardThemeTest {

    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    @Test
    public void graphAndRgbLightWidgetsShowOnTheDevicesDashboard() throws Exception {
        screens.addWidget("SIMPLE_AGGREGATION_GRAPH", 10, 1, "Power");
        screens.addWidget("RGB_LIGHT_CONTROL", 11, 2, "Light");
        screens.lamp.values.put("1", "42");
        screens.signIn();

        View graph = screens.openLamp(10);

        assertNotNull(graph.findViewById(R.id.chart));
        assertTrue(graph.isShown());
        RGBLightView lightView = find(graph.getRootView(), RGBLightView.class);
        assertNotNull(lightView);
        assertTrue(lightView.isShown());
        TypedValue chartStyle = new TypedValue();
        assertTrue(graph.getContext().getTheme().resolveAttribute(R.attr.superChartStyle, chartStyle, true));
    }
}
