/*
 * Seeds one widget on the lamp's dashboard, signs in, opens the dashboard, then has the server
 * deliver a device write and waits until a view in the widget shows it. findText is the lookup the
 * tests use: a depth-first walk returning the first TextView whose text contains the given string,
 * or null.
 */
package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.DashboardIds;
import standin.server.StandInServer;

/**
 * A device's dashboard (the screen the shell opens for a tapped tile) is live: a value the device
 * sends reaches the app through the server and patches the widget of that pin in place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DashboardLiveValueTest {

    private final WidgetScreens screens = new WidgetScreens();

    @After
    public void stopServer() {
        screens.server.stop();
    }

    /** The first text view below the view whose text contains the text, or null. */
    public static TextView findText(View view, String text) {
        // The match is by containment, not equality: "Charge" matches a view showing "Low
        // battery\nCharge it", and a view showing "123.5" would also match "23.5".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aValueTheDeviceSendsShowsOnItsWidget() throws Exception {
        screens.addWidget("LABELED_VALUE_DISPLAY", 14, 6, "Temperature");
        screens.signIn();
        View display = screens.openLamp(14);
        // No view shows 23.5 before the write, so finding it later shows the value arrived rather
        // than having been there from the start.
        assertNull(findText(display, "23.5"));

        screens.server.deviceWrites(screens.lamp, 6, "23.5");
        WidgetScreens.await(() -> findText(display, "23.5") != null);

        assertNotNull(findText(display, "23.5"));
    }

    @Test
    public void aTwoLineValueShowsOnItsWidget() throws Exception {
        screens.addWidget("LABELED_VALUE_DISPLAY", 14, 6, "Status");
        screens.signIn();
        View display = screens.openLamp(14);

        // The value holds a line break, so the search looks for a word of its second line.
        screens.server.deviceWrites(screens.lamp, 6, "Low battery\nCharge it");
        WidgetScreens.await(() -> findText(display, "Charge") != null);

        assertNotNull(findText(display, "Charge"));
    }

    /** An RGB widget still at its first colour shows the colour that the device sends on its three pins. */
    @Test
    public void theColourTheDeviceSendsShowsOnAnRgbWidget() throws Exception {
        // The widget gets split mode and three virtual pins 6, 7 and 8; each stream also goes, as
        // a deep copy, into the account's widget data streams, so the two lists hold separate
        // objects.
        JsonObject rgb = StandInServer.widget("RGB", 15, 0, 0, 4, 4);
        rgb.addProperty("splitMode", true);
        JsonArray pins = new JsonArray();
        for (int pin = 6; pin <= 8; pin++) {
            JsonObject stream = new JsonObject();
            stream.addProperty("id", pin);
            stream.addProperty("pin", pin);
            stream.addProperty("pinType", "VIRTUAL");
            pins.add(stream);
            screens.account.widgetDataStreams.add(stream.deepCopy());
        }
        rgb.add("pins", pins);
        screens.account.widgets.add(rgb);
        screens.signIn();
        View widget = screens.openLamp(15);
        TextView red = widget.findViewById(DashboardIds.red_value);

        // Pins 6, 7 and 8 receive 255, 0 and 0, and the red value view must then read 255.
        screens.server.deviceWrites(screens.lamp, 6, "255");
        screens.server.deviceWrites(screens.lamp, 7, "0");
        screens.server.deviceWrites(screens.lamp, 8, "0");
        WidgetScreens.await(() -> "255".equals(red.getText().toString()));

        assertEquals("255", red.getText().toString());
    }
}
