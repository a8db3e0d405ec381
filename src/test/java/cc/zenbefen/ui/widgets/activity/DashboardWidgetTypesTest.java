package cc.zenbefen.ui.widgets.activity;

import static cc.zenbefen.ui.ViewSearch.ancestor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import cc.zenbefen.dashboard.views.slider.BaseSliderView;

/**
 * A device's dashboard (the screen the shell opens for a tapped tile) with one widget of each type
 * that WidgetViewManager maps: the dashboard makes a view for every one of them. Native graphics:
 * the LCD fits its text by measured glyphs, which the legacy graphics give no size.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardWidgetTypesTest {

    /** Every type WidgetViewManager maps to its own view (TABS is the tab strip, not a widget view). */
    private static final String[] TYPES = {
            "BUTTON", "STYLED_BUTTON", "ICON_BUTTON", "IMAGE_BUTTON", "LINK_BUTTON", "LINK_IMAGE_BUTTON",
            "SWITCH", "SLIDER", "VERTICAL_SLIDER", "STEP_SLIDER", "VERTICAL_STEP_SLIDER", "LEVEL_SLIDER",
            "LEVEL_SLIDER_WITH_SWITCH", "STEP", "VERTICAL_STEP", "TWO_AXIS_JOYSTICK", "RGB",
            "RGB_LIGHT_CONTROL", "SLOPE", "PLAYER", "TERMINAL", "DIGIT4_DISPLAY", "LABELED_VALUE_DISPLAY",
            "LED", "LCD", "LEVEL_DISPLAY", "VERTICAL_LEVEL_DISPLAY", "GRADIENT_RAMP", "ICON", "IMAGE",
            "GAUGE", "RADIAL_GAUGE", "ENHANCED_GAUGE", "ALIAS_NAME", "WEBHOOK", "VIDEO", "ENHANCED_GRAPH",
            "SIMPLE_AGGREGATION_GRAPH", "DEVICE_TILES", "NUMBER_INPUT", "TEXT_INPUT", "TIME_INPUT", "TEXT",
            "MENU", "SEGMENTED_CONTROL", "ICON_SEGMENTED_CONTROL", "TABLE", "MAP"};

    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    @Test
    public void everyMappedTypeShowsOnTheDevicesDashboard() throws Exception {
        for (int i = 0; i < TYPES.length; i++) {
            screens.addWidget(TYPES[i], 100 + i, i + 1, TYPES[i]).addProperty("y", i * 2);
        }
        screens.signIn();
        ActiveWidgetsDashboardLayout layout = ancestor(screens.openLamp(100), ActiveWidgetsDashboardLayout.class);

        List<String> missing = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            if (layout.findWidgetView(100 + i) == null) {
                missing.add(TYPES[i]);
            }
        }
        assertEquals(new ArrayList<String>(), missing);
        // The vertical slider's track runs up, the plain slider's across (ClipDrawable's values).
        assertEquals(2, slider(layout.findWidgetView(100 + List.of(TYPES).indexOf("VERTICAL_SLIDER"))).getOrientation());
        assertEquals(1, slider(layout.findWidgetView(100 + List.of(TYPES).indexOf("SLIDER"))).getOrientation());
    }

    private static BaseSliderView slider(View view) {
        if (view instanceof BaseSliderView) {
            return (BaseSliderView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseSliderView found = slider(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
