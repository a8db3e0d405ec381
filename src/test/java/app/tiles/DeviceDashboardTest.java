package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.dashboard.DashboardFragment;
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.Consumer;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The device dashboard that the shell's device screen (DialogComponent) shows for a tapped tile,
 * against the stand-in server: pull-to-refresh loads it again, a tabs widget shows the widgets of
 * the chosen tab, and a device whose dashboard has no widgets shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceDashboardTest {

    private StandInServer server;
    private StandInServer.Device lamp;

    @After
    public void stopServer() {
        server.stop();
    }

    private void signIn(Consumer<StandInServer.Account> widgets) throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            lamp = account.addDevice("Lamp");
            widgets.accept(account);
        });
        server = signedIn.server;
    }

    private static JsonObject button(int id, int tabId, String offLabel) {
        JsonObject button = StandInServer.widget("BUTTON", id, 0, 1, 2, 1);
        button.addProperty("tabId", tabId);
        button.addProperty("offLabel", offLabel);
        return button;
    }

    /** The lamp's screen as the shell opens it for a tapped tile, once its dashboard is there. */
    private static DashboardFragment open(int deviceId) throws InterruptedException {
        DeviceScreenTest.HostActivity host = Robolectric.buildActivity(DeviceScreenTest.HostActivity.class).setup().get();
        DialogComponent screen = DialogComponent.Companion.newInstance(deviceId);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        DeviceScreenTest.await(() -> DeviceScreenTest.dashboardOf(screen) != null && DeviceScreenTest.dashboardOf(screen).getLayout() != null);
        return DeviceScreenTest.dashboardOf(screen);
    }

    /** The text view showing the text; a button shows its label in title case ("Lights Off"). */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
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

    /**
     * A finger pulls the top of the dashboard's grid down and lets go. The pull-to-refresh view
     * tells its listener when its spinner's animation ends, which Robolectric's view animations
     * don't report (View.onAnimationEnd): the spinner's view is told here.
     */
    private static void pullDown(ViewGroup swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 10, 5 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 10, 605, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ImageView) {
                onAnimationEnd.invoke(swipe.getChildAt(i));
            }
        }
    }

    /** A widget changed on the server shows once the dashboard is pulled down. */
    @Test
    public void pullToRefreshShowsTheServersChange() throws Exception {
        JsonObject[] widget = new JsonObject[1];
        signIn(account -> account.widgets.add(widget[0] = button(7, 0, "Lights off")));
        ActiveWidgetsDashboardLayout layout = open(lamp.id).getLayout();
        DeviceScreenTest.await(() -> findText(layout, "Lights off") != null);
        assertNotNull(findText(layout, "Lights off"));

        widget[0].addProperty("offLabel", "Lamp off");
        pullDown((ViewGroup) layout.getScrollView().getParent());
        DeviceScreenTest.await(() -> findText(layout, "Lamp off") != null);

        assertNotNull(findText(layout, "Lamp off"));
        assertNull(findText(layout, "Lights off"));
    }

    /** A tabs widget: the first tab's widgets show; choosing the other tab shows its widgets instead. */
    @Test
    public void choosingATabShowsItsWidgets() throws Exception {
        signIn(account -> {
            JsonObject tabs = StandInServer.widget("TABS", 1, 0, 0, 8, 1);
            JsonArray list = new JsonArray();
            for (String label : new String[]{"Home", "Garden"}) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", list.size() + 1);
                tab.addProperty("label", label);
                list.add(tab);
            }
            tabs.add("tabs", list);
            account.widgets.add(tabs);
            account.widgets.add(button(7, 1, "Lights off"));
            account.widgets.add(button(8, 2, "Pump off"));
        });
        ActiveWidgetsDashboardLayout layout = open(lamp.id).getLayout();
        DeviceScreenTest.await(() -> layout.findWidgetView(7) != null);
        assertNull(layout.findWidgetView(8));

        TabLayout strip = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TabLayout) {
                strip = (TabLayout) layout.getChildAt(i);
            }
        }
        assertNotNull(strip);
        assertEquals("Garden", String.valueOf(strip.getTabAt(1).getText()));
        strip.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(layout.findWidgetView(7));
        assertNotNull(layout.findWidgetView(8));
        assertTrue(layout.findWidgetView(8).isShown());
    }

    /** A device whose dashboard has no widgets: the empty view in place of the grid. */
    @Test
    public void dashboardWithoutWidgetsShowsTheEmptyView() throws Exception {
        signIn(account -> { });
        DashboardFragment dashboard = open(lamp.id);
        DeviceScreenTest.await(() -> dashboard.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) != null);

        assertTrue(dashboard.getLayout().hasNoWidgets());
        View empty = dashboard.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        assertTrue(empty.isShown());
        assertEquals("No widgets yet",
                ((TextView) empty.findViewById(R.id.dashboard_placeholder_title)).getText().toString());
        assertEquals("This device's dashboard has no widgets.",
                ((TextView) empty.findViewById(R.id.dashboard_placeholder_text)).getText().toString());
    }
}
