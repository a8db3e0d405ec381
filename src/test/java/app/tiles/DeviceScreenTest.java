/*
 * Hosts DialogComponent in HostActivity and checks it against an account that SignedInApp creates
 * on a StandInServer, with one device and one BUTTON widget. HostActivity builds the Hilt
 * component and view model factory by hand and supplies a proxy ComponentManager, so the fragment
 * can resolve what it injects. Because the main looper is paused, the helpers advance it
 * explicitly: await polls a condition while idling the looper, and dashboardOf finds the dashboard
 * two child fragment managers deep. DeviceDashboardTest uses HostActivity, await and dashboardOf
 * as well.
 */
package app.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardFragment;
import app.di.ComponentManager;
import cc.zenbefen.core.activity.ServiceActivity;
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The device screen that the shell opens in its side panel for a tapped tile
 * (DialogComponent.newInstance(deviceId)), against the stand-in server: the device's name in the
 * toolbar and its dashboard under it; the delete menu deletes the device on the server and closes
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceScreenTest {

    /** A ServiceActivity (as the shell is) that reaches the app's component as the Hilt activities do. */
    public static class HostActivity extends ServiceActivity implements GeneratedComponentManager<Object> {
        /**
         * Created on the first generatedComponent() call and reused after that, so every injection
         * in this activity shares one component.
         */
        private ActivityComponentManager manager;

        @Override
        public Object generatedComponent() {
            if (manager == null) {
                manager = new ActivityComponentManager(this);
            }
            return manager.generatedComponent();
        }

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            // View models requested through this activity go through Hilt's activity factory first
            // and fall back to the default factory.
            return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views created during creation use it.
            setTheme(R.style.Theme_Zenbefen);
            // The app's intent factory: only the tile's widget editor is asked for here.
            intentProvider = (ComponentManager) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{ComponentManager.class}, (proxy, method, args) -> new Intent("edit"));
            // Every call on the proxy returns the same Intent with action "edit", so a method with
            // any other return type would throw ClassCastException; the proxy is assigned before
            // super.onCreate.
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The container gets R.id.container so that the screen can be placed into it by
            // replace.
            container.setId(R.id.container);
            setContentView(container);
        }
    }

    private StandInServer server;
    private StandInServer.Account account;
    private StandInServer.Device lamp;
    private App app;

    @Before
    public void signIn() throws Exception {
        // This callback sets up the account's data: the device Lamp and a BUTTON widget with id 7
        // whose off label is "Lights off".
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            lamp = account.addDevice("Lamp");
            JsonObject button = StandInServer.widget("BUTTON", 7, 0, 0, 2, 1);
            button.addProperty("offLabel", "Lights off");
            account.widgets.add(button);
        });
        server = signedIn.server;
        account = signedIn.account;
        app = signedIn.app;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls every 20 ms, idling the main looper's clock by 20 ms each pass, for up to 15 s. Unlike
     * the helper in BoardProvisioningTest it does not fail on timeout, so the asserts that follow
     * report the failure. The final idle() runs anything already due.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HostActivity host;

    /**
     * Keeps the activity in host so the delete test can check isFinishing; commitNow attaches the
     * screen and idle runs the work it posts.
     */
    private DialogComponent open() {
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        DialogComponent screen = DialogComponent.Companion.newInstance(lamp.id);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Returns null until the screen's child at contentContainer is added. The dashboard sits one
     * level deeper, in that child's own fragment manager under the same id.
     */
    static DashboardFragment dashboardOf(DialogComponent screen) {
        Fragment content = screen.getChildFragmentManager().findFragmentById(R.id.contentContainer);
        if (content == null || !content.isAdded()) {
            return null;
        }
        return (DashboardFragment) content.getChildFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** A tapped tile's screen: the device's name, and its dashboard with the server's widgets. */
    @Test
    public void tileScreenShowsTheDevicesDashboard() throws Exception {
        DialogComponent screen = open();
        // The dashboard fills in after the server replies, so the wait covers the fragment, its
        // layout and at least one widget.
        await(() -> dashboardOf(screen) != null && dashboardOf(screen).getLayout() != null
                && !dashboardOf(screen).getLayout().hasNoWidgets());

        assertEquals("Lamp", String.valueOf(screen.getBinding().toolbar.getTitle()));
        DashboardFragment dashboard = dashboardOf(screen);
        assertTrue(dashboard instanceof WidgetsDashboardFragment);
        ActiveWidgetsDashboardLayout layout = dashboard.getLayout();
        // Widget id 7 is the button added in signIn.
        View button = layout.findWidgetView(7);
        assertNotNull(button);
        assertTrue(button.isShown());
    }

    /** Delete, confirmed: the server loses the device and the screen closes. */
    @Test
    public void deleteRemovesTheDeviceAndCloses() throws Exception {
        DialogComponent screen = open();
        // performIdentifierAction returns true only when the menu item's action is handled.
        assertTrue(screen.getBinding().toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the delete confirmation; clicking its positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait covers the server's delete reply and the screen closing its activity.
        await(() -> host.isFinishing());

        assertTrue(host.isFinishing());
        // The server's device list no longer contains lamp.
        assertFalse(account.devices.contains(lamp));
    }
}
