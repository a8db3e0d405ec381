package cc.zenbefen.ui.widgets.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dashboard.DashboardFragment;
import app.tiles.DeviceScreenTest;
import app.tiles.DialogComponent;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * Test helper: the signed-in app against the stand-in server, and a device's screen as the shell
 * opens it for a tapped tile, whose dashboard shows the server's widgets; a tap on a widget gives
 * the intent of the screen the dashboard opens for it.
 */
final class WidgetScreens {

    final StandInServer server = StandInServer.start();
    final StandInServer.Account account;
    final StandInServer.Device lamp;
    final App app = (App) RuntimeEnvironment.getApplication();
    DeviceScreenTest.HostActivity host;

    WidgetScreens() {
        server.trustOnThisJvm();
        account = server.addAccount("ann@example.org", "secret");
        lamp = account.addDevice("Lamp");
    }

    /** A widget of the devices' dashboard on virtual pin [pin], bound to the data stream of that id. */
    JsonObject addWidget(String type, int id, int pin, String label) {
        JsonObject widget = StandInServer.widget(type, id, 0, 0, 4, 2);
        widget.addProperty("label", label);
        widget.addProperty("pin", pin);
        widget.addProperty("pinType", "VIRTUAL");
        widget.addProperty("dataStreamId", pin);
        account.widgets.add(widget);
        JsonObject stream = new JsonObject();
        stream.addProperty("id", pin);
        stream.addProperty("pin", pin);
        stream.addProperty("pinType", "VIRTUAL");
        stream.addProperty("label", label);
        account.widgetDataStreams.add(stream);
        return widget;
    }

    void signIn() throws InterruptedException {
        new SignedInApp(server, "ann@example.org");
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DashboardFragment dashboardOf(DialogComponent screen) {
        Fragment content = screen.getChildFragmentManager().findFragmentById(R.id.contentContainer);
        if (content == null || !content.isAdded()) {
            return null;
        }
        return (DashboardFragment) content.getChildFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** Opens the lamp's screen, as the shell does for a tapped tile, until its dashboard shows the widget. */
    View openLamp(int widgetId) throws InterruptedException {
        host = Robolectric.buildActivity(DeviceScreenTest.HostActivity.class).setup().get();
        DialogComponent screen = DialogComponent.Companion.newInstance(lamp.id);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        await(() -> dashboardOf(screen) != null && dashboardOf(screen).getLayout() != null
                && dashboardOf(screen).getLayout().findWidgetView(widgetId) != null);
        return dashboardOf(screen).getLayout().findWidgetView(widgetId);
    }

    /** Taps the widget on the lamp's dashboard and returns the intent of the screen it starts. */
    Intent tapWidget(int widgetId) throws InterruptedException {
        openLamp(widgetId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }
}
