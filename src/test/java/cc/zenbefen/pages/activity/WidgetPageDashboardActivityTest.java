/*
 * Drives a widget page screen under Robolectric with a paused main looper. signIn builds a
 * signed-in app whose account holds one device and one page, id 3, with a button and a switch
 * bound to a virtual data stream. Each test opens the activity for a page id, then polls until the
 * fragment's layout or its error child appears. The static await helper both moves the looper's
 * clock forward and sleeps, because the server answers on other threads while the dashboard's
 * drawing waits on delayed main-looper work. stopServer ends the server after each test.
 */
package cc.zenbefen.pages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.PageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout;
import fragments.WidgetPageFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * A device's widget page, opened as the app opens it (WidgetPageDashboardActivity.createIntent)
 * once signed in to the stand-in server: the page's dashboard is asked of the server and its
 * widgets are put on the layout; a page the server doesn't have shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetPageDashboardActivityTest {

    private StandInServer server;
    /**
     * Assigned inside the account callback given to SignedInApp; open reads its id to build the
     * intent.
     */
    private StandInServer.Device lamp;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            lamp = account.addDevice("Lamp");
            // Widget id 7 is the id pageShowsItsWidgets later looks up with findWidgetView.
            JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 2, 1);
            button.addProperty("offLabel", "Lights off");
            // The switch, id 8, is tied to stream 1 through dataStreamId and the same virtual pin
            // 1 as the stream below, and it targets the lamp device.
            JsonObject toggle = StandInServer.widget("SWITCH", 8, 2, 0, 2, 1);
            toggle.addProperty("dataStreamId", 1);
            toggle.addProperty("pinType", "VIRTUAL");
            toggle.addProperty("pinIndex", 1);
            toggle.addProperty("targetId", lamp.id);
            JsonArray widgets = new JsonArray();
            widgets.add(button);
            widgets.add(toggle);
            // The stream's value type is an integer that runs from 0 to 1.
            JsonObject valueType = new JsonObject();
            valueType.addProperty("type", "INT");
            valueType.addProperty("min", 0);
            valueType.addProperty("max", 1);
            JsonObject stream = new JsonObject();
            stream.addProperty("id", 1);
            stream.addProperty("pinType", "VIRTUAL");
            stream.addProperty("pinIndex", 1);
            stream.add("valueType", valueType);
            JsonArray streams = new JsonArray();
            streams.add(stream);
            JsonObject page = new JsonObject();
            // Page id 3 is the one pageShowsItsWidgets opens; unknownPageShowsTheError opens 99,
            // which no page in the account has.
            page.addProperty("id", 3);
            page.addProperty("name", "Lights");
            page.add("widgets", widgets);
            page.add("widgetDataStreams", streams);
            account.pages.add(page);
        });
        server = signedIn.server;
        app = signedIn.app;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns as soon as the condition holds, or after 15 seconds of wall time; a timeout does not
     * fail, so callers follow with their own assertions.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock too: the dashboard shows its first widgets 600 ms
            // after the server's answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The real sleep gives the server's and network's threads time to run between looper
            // steps.
            Thread.sleep(20);
        }
        // One last drain runs whatever the final check left posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity from the app's own createIntent for the lamp and the given page. It runs
     * it to resumed with setup and drains the looper so the fragment transaction commits. It
     * returns the fragment in page_content, or null if none was added there.
     */
    private WidgetPageFragment open(int pageId) {
        Intent intent = WidgetPageDashboardActivity.Companion.createIntent(
                app, lamp.id, pageId, com.zenbefen.android.model.core.widget.controllers.PageAppearanceAnimation.SLIDE_TO_TOP);
        WidgetPageDashboardActivity activity = Robolectric.buildActivity(WidgetPageDashboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (WidgetPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.page_content);
    }

    /** The page's widgets come from the server into the cache and onto the page's layout. */
    @Test
    public void pageShowsItsWidgets() throws Exception {
        WidgetPageFragment page = open(3);
        assertNotNull(page);
        AbstractWidgetsDashboardLayout layout = page.getLayout();
        // Widgets reach the layout only after the server's answer and the delayed first draw, so
        // the test waits instead of asserting at once.
        await(() -> !layout.hasNoWidgets());

        // The repository must hold a widget list for this device, page 3 and PageType.WIDGET,
        // which shows the server's answer was cached.
        assertNotNull(app.getDashboardRepository().getWidgetList(lamp.id, 3, PageType.WIDGET));
        View button = layout.findWidgetView(7);
        assertNotNull(button);
        // isShown also requires every ancestor to be visible and attached, not just the view
        // itself.
        assertTrue(button.isShown());
    }

    /** A page the server doesn't have: no widgets, the error view with the server's message. */
    @Test
    public void unknownPageShowsTheError() throws Exception {
        WidgetPageFragment page = open(99);
        // The error is a child fragment in fragmentContainer, so the wait is on that child; the
        // layout stays empty and gives nothing to wait for.
        await(() -> page.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) != null);

        assertTrue(page.getLayout().hasNoWidgets());
        View error = page.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        // The placeholder text carries the message the server returned for the unknown page.
        assertEquals("No such page",
                ((android.widget.TextView) error.findViewById(R.id.dashboard_placeholder_text)).getText().toString());
    }
}
