package cc.zenbefen.shell.activity;

import static cc.zenbefen.ui.ViewSearch.find;
import static org.junit.Assert.assertEquals;

import android.view.View;


import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout;
import cc.zenbefen.dashboard.views.video.VideoView;
import standin.server.StandInServer;

/**
 * A tile tapped in the launcher's shell, after the typed sign-in, opens its device's dashboard at
 * the top, though a video widget lies below the screen's end (the platform's video view takes
 * focus, and the dashboard's scroll view scrolled down to it).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeviceDashboardFromShellTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static JsonObject widget(String type, int id, int y, int height) {
        JsonObject widget = StandInServer.widget(type, id, 0, y, 24, height);
        widget.addProperty("label", type);
        return widget;
    }

    @Test
    public void opensAtItsTopAboveAVideoWidget() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        account.addDevice("Lamp");
        account.widgets.add(widget("TEXT", 1, 0, 40));
        JsonObject video = widget("VIDEO", 2, 40, 12);
        video.addProperty("url", "https://cam.example/porch.mp4");
        account.widgets.add(video);
        ShellSignIn user = new ShellSignIn(server, account.email);
        View root = user.shell.getWindow().getDecorView();
        user.await(() -> ShellSignIn.shown(root, "Lamp") != null);

        user.tapTile("Lamp");
        user.await(() -> find(root, VideoView.class) != null && find(root, VideoView.class).isShown());

        assertEquals(0, find(root, ActiveWidgetsDashboardLayout.class).getScrollView().getScrollY());
    }
}
