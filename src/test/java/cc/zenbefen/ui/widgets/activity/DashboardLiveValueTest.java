package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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

        screens.server.deviceWrites(screens.lamp, 6, "Low battery\nCharge it");
        WidgetScreens.await(() -> findText(display, "Charge") != null);

        assertNotNull(findText(display, "Charge"));
    }
}
