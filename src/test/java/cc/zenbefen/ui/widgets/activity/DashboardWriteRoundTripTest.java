package cc.zenbefen.ui.widgets.activity;

import static cc.zenbefen.ui.ViewSearch.ancestor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import cc.zenbefen.dashboard.DashboardIds;

/**
 * A control on a device's dashboard (the screen the shell opens for a tapped tile) round trip: the
 * user presses a button, the server gets the write, and the value it sends back shows on the
 * display of the same data stream.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardWriteRoundTripTest {

    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    private static TextView findExactText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findExactText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPressedButtonIsWrittenAndTheServersValueShows() throws Exception {
        screens.addWidget("LABELED_VALUE_DISPLAY", 14, 6, "Level").addProperty("y", 2);
        JsonObject valueType = new JsonObject();
        valueType.addProperty("type", "INT");
        valueType.addProperty("min", 0);
        valueType.addProperty("max", 10);
        screens.account.widgetDataStreams.get(0).getAsJsonObject().add("valueType", valueType);
        screens.addWidget("BUTTON", 15, 6, "Level");
        screens.account.widgetDataStreams.remove(1); // the button shares the display's stream
        screens.signIn();
        View display = screens.openLamp(14);
        ActiveWidgetsDashboardLayout layout = ancestor(display, ActiveWidgetsDashboardLayout.class);
        assertNull(findExactText(display, "10"));

        layout.findWidgetView(15).findViewById(DashboardIds.BUTTON).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetScreens.await(() -> "10".equals(screens.lamp.values.get("v6")));
        assertEquals("10", screens.lamp.values.get("v6"));
        // The display's view is made anew for the new value.
        WidgetScreens.await(() -> findExactText(layout.findWidgetView(14), "10") != null);

        assertNotNull(findExactText(layout.findWidgetView(14), "10"));
    }
}
