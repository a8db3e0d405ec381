/*
 * Opens WelcomePageDashboardActivity for a device tile whose template has a dashboard-type welcome
 * page with id 5. It checks that the page's widgets come from the server onto the page layout. The
 * template holds a copy of the page taken before its widget list is added, while the account's
 * pages hold the page with one BUTTON widget (id 7). The test reads the tile's template and
 * welcome page from DashboardRepository, builds the intent with createIntent, and polls the layout
 * until it has widgets.
 */
package cc.zenbefen.pages.activity;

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
import com.zenbefen.android.model.core.Page;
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
import fragments.WelcomePageFragment;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The welcome page of a device's template, opened as the shell opens it for a tile
 * (ShellActivityListener.selectTile: WelcomePageDashboardActivity.createIntent with the tile's
 * device and its template's welcome page) once signed in to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WelcomePageDashboardActivityTest {

    private StandInServer server;
    private StandInServer.Device lamp;
    private App app;

    @Before
    public void signIn() throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            // The lamp device is kept so its id can find the tile and build the intent.
            lamp = account.addDevice("Lamp");
            // Widget id 7 is the id the test later looks up with findWidgetView.
            JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 2, 1);
            button.addProperty("offLabel", "Hello");
            JsonArray widgets = new JsonArray();
            widgets.add(button);
            JsonObject welcome = new JsonObject();
            welcome.addProperty("id", 5);
            welcome.addProperty("name", "Welcome");
            welcome.addProperty("welcomePageType", "DASHBOARD");
            JsonObject template = new JsonObject();
            // deepCopy is taken before "widgets" is added below, so the template's welcome page
            // carries no widgets.
            template.add("welcomePage", welcome.deepCopy());
            account.savedTileTemplate = template;
            // The page's dashboard (command 59) is answered from the account's pages.
            welcome.add("widgets", widgets);
            account.pages.add(welcome);
        });
        server = signedIn.server;
        app = signedIn.app;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Like the other awaits, but idleFor advances the paused looper's clock by 20 ms each round,
     * so tasks posted with a delay also come due; plain idle runs only tasks that are already due.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The welcome page's widgets come from the server onto the page's layout. */
    @Test
    public void welcomePageShowsItsWidgets() throws Exception {
        // The tile is found by the device's id, and its template id leads to the template holding
        // the welcome page.
        long templateId = app.getDashboardRepository().getTile(lamp.id).getTemplateId();
        Page welcomePage = app.getDashboardRepository().getTiles().getTemplateById(templateId).getWelcomePage();
        Intent intent = WelcomePageDashboardActivity.Companion.createIntent(app, lamp.id, welcomePage.getId());
        WelcomePageDashboardActivity activity = Robolectric.buildActivity(WelcomePageDashboardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The welcome page fragment is looked up in the page_content container.
        WelcomePageFragment page = (WelcomePageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.page_content);
        assertNotNull(page);
        AbstractWidgetsDashboardLayout layout = page.getLayout();
        // hasNoWidgets turns false once the server's widget list has been placed on the layout.
        await(() -> !layout.hasNoWidgets());

        // After loading, the repository holds a widget list for this device, page 5 and the
        // WELCOME page type.
        assertNotNull(app.getDashboardRepository().getWidgetList(lamp.id, 5, PageType.WELCOME));
        View button = layout.findWidgetView(7);
        assertNotNull(button);
        // isShown requires the widget view and all its ancestors to be visible.
        assertTrue(button.isShown());
    }
}
