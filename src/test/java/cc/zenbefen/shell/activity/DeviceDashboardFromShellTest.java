/*
 * Signs in through the launcher's shell with ShellSignIn, taps the "Lamp" tile, and checks the
 * dashboard it opens. An admin account with the device "Lamp" and a hand-built widget list is set
 * up on a fresh StandInServer in each test. Touches are sent to the window's root view as a down
 * and an up at a view's centre, so the normal hit testing picks the target. Activities started by
 * those taps are read back from the shell's shadow and, where needed, built and set up.
 */
package cc.zenbefen.shell.activity;

import static cc.zenbefen.ui.ViewSearch.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.supergraph.SuperChart;
import cc.zenbefen.dashboard.views.video.VideoView;
import cc.zenbefen.ui.widgets.activity.RgbLightControlActivity;
import cc.zenbefen.ui.widgets.activity.SuperGraphFullscreenActivity;
import standin.server.StandInServer;

/**
 * A tile tapped in the launcher's shell, after the typed sign-in, opens its device's dashboard at
 * the top, though a video widget lies below the screen's end (the platform's video view takes
 * focus, and the dashboard's scroll view scrolled down to it); there a graph's full-screen button
 * opens the full-screen graph.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceDashboardFromShellTest {

    /**
     * Started per test by lampOwner and stopped after each test; it stays null, and is skipped, if
     * a test never called lampOwner.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** A stand-in server with an admin who has the device "Lamp". */
    private StandInServer.Account lampOwner() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        // The admin role is set before the device is added and before sign-in, so the account is
        // seen as an admin when the shell signs in.
        account.role = StandInServer.adminRole();
        account.addDevice("Lamp");
        return account;
    }

    /**
     * Places the widget at x 0 with width 24 and the given y and height, and uses its type as its
     * label.
     */
    private static JsonObject widget(String type, int id, int y, int height) {
        JsonObject widget = StandInServer.widget(type, id, 0, y, 24, height);
        widget.addProperty("label", type);
        return widget;
    }

    @Test
    public void opensAtItsTopAboveAVideoWidget() throws Exception {
        StandInServer.Account account = lampOwner();
        // The 40-high text widget fills rows 0 to 39, which pushes the video widget to y 40, below
        // the screen's end.
        account.widgets.add(widget("TEXT", 1, 0, 40));
        JsonObject video = widget("VIDEO", 2, 40, 12);
        video.addProperty("url", "https://cam.example/porch.mp4");
        account.widgets.add(video);
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);

        user.tapTile("Lamp");
        // Waiting until the VideoView is shown means the dashboard has laid out the video widget,
        // which is when any focus-driven scroll would have happened.
        user.await(() -> find(root, VideoView.class) != null && find(root, VideoView.class).isShown());

        // Scroll position 0 means the dashboard stayed at its top despite the video widget below.
        assertEquals(0, find(root, ActiveWidgetsDashboardLayout.class).getScrollView().getScrollY());
    }

    /** The super graph's full-screen button, tapped as a finger does (down and up at its centre), opens the full-screen graph. */
    @Test
    public void graphsFullScreenButtonOpensTheFullScreenGraph() throws Exception {
        StandInServer.Account account = lampOwner();
        JsonObject graph = StandInServer.widget("ENHANCED_GRAPH", 1, 0, 0, 8, 4);
        graph.addProperty("color", 0x23C890FF);
        // allowFullScreen is set so the graph widget shows its full-screen button.
        graph.addProperty("allowFullScreen", true);
        account.widgets.add(graph);
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);
        user.tapTile("Lamp");
        user.await(() -> find(root, ActiveWidgetsDashboardLayout.class) != null
                && find(root, ActiveWidgetsDashboardLayout.class).findWidgetView(1) != null);

        // The button is found inside widget 1's own view, so only the graph's full-screen button
        // can match.
        View button = find(root, ActiveWidgetsDashboardLayout.class).findWidgetView(1).findViewById(DashboardIds.full_screen_button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Both events share the down time `down`, and each is recycled once dispatched. Sending
        // them to the root lets the view tree route the touch to whatever lies at the button's
        // centre.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        user.idle();
        // Consumes the intent started by the tap; null would mean the tap opened nothing.
        Intent opened = shadowOf(user.shell).getNextStartedActivity();

        assertNotNull(opened);
        assertEquals(SuperGraphFullscreenActivity.class.getName(), opened.getComponent().getClassName());
        // The full-screen activity is built from that intent, and the idle lets it lay out before
        // the SuperChart is looked for.
        View fullScreen = Robolectric.buildActivity(SuperGraphFullscreenActivity.class, opened).setup().get().getWindow().getDecorView();
        user.idle();
        assertNotNull(find(fullScreen, SuperChart.class));
    }

    /** Taps the view as a finger does: down and up at its centre. */
    private static void tap(ShellSignIn user, View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        user.idle();
    }

    /**
     * Builds a virtual-pin data stream whose id equals its pin. Only INT streams get a min and
     * max; for other types those arguments are ignored.
     */
    private static JsonObject stream(int pin, String type, int min, int max) {
        JsonObject stream = new JsonObject();
        stream.addProperty("id", pin);
        stream.addProperty("pin", pin);
        stream.addProperty("pinType", "VIRTUAL");
        JsonObject valueType = new JsonObject();
        valueType.addProperty("type", type);
        if ("INT".equals(type)) {
            valueType.addProperty("min", min);
            valueType.addProperty("max", max);
        }
        stream.add("valueType", valueType);
        return stream;
    }

    /**
     * An RGB light turned on by a tap on its centre shows, once its animation palette is tapped
     * (and the server has echoed the animation value), its colours button, whose tap opens the
     * animation colours screen.
     */
    @Test
    public void rgbLightsColoursButtonOpensTheColoursScreen() throws Exception {
        StandInServer.Account account = lampOwner();
        JsonObject light = StandInServer.widget("RGB_LIGHT_CONTROL", 1, 0, 0, 6, 7);
        light.addProperty("color", 0x23C890FF);
        JsonArray pins = new JsonArray();
        // Four streams on virtual pins 21 to 24: one STRING and three INT ranges, 0-1, 0-255 and
        // 0-100.
        pins.add(stream(21, "STRING", 0, 0));
        pins.add(stream(22, "INT", 0, 1));
        pins.add(stream(23, "INT", 0, 255));
        pins.add(stream(24, "INT", 0, 100));
        light.add("pins", pins);
        account.widgets.add(light);
        for (int i = 0; i < pins.size(); i++) {
            // Each stream is also added to the account's data streams; deepCopy keeps the two
            // lists from sharing the same JsonObject instances.
            account.widgetDataStreams.add(pins.get(i).deepCopy());
        }
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);
        user.tapTile("Lamp");
        user.await(() -> find(root, ActiveWidgetsDashboardLayout.class) != null
                && find(root, ActiveWidgetsDashboardLayout.class).findWidgetView(1) != null);
        View widget = find(root, ActiveWidgetsDashboardLayout.class).findWidgetView(1);

        tap(user, root, widget.findViewById(DashboardIds.rgb_light_view));
        // The tap on the light's centre turns it on; the server holding "1" on v22 confirms the
        // write arrived.
        user.await(() -> "1".equals(account.devices.get(0).values.get("v22")));
        tap(user, root, widget.findViewById(DashboardIds.animation_palette));
        // Only once the server has a v21 value has the animation value been echoed, after which
        // the colours button can appear.
        user.await(() -> account.devices.get(0).values.containsKey("v21"));
        View button = widget.findViewById(DashboardIds.secondary_button);
        // The button's width is awaited as well, because tap uses its size and location to aim the
        // touch.
        user.await(() -> button.isShown() && button.getWidth() > 0);
        assertTrue(button.isShown());
        tap(user, root, button);
        // Consumes the intent the colours button started; the assertions then check that it opens
        // RgbLightControlActivity.
        Intent opened = shadowOf(user.shell).getNextStartedActivity();

        assertNotNull(opened);
        assertEquals(RgbLightControlActivity.class.getName(), opened.getComponent().getClassName());
    }
}
