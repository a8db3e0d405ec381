/*
 * The test opens the scanner a QR-type image button leads to, shows a code to the camera, and
 * checks that the code lands on the button's pin and the screen finishes. setUp adds IMAGE_BUTTON
 * widget 8 on virtual pin 5 with buttonType QR before signing in. The test then opens the lamp's
 * dashboard, builds the action intent with ACTION_QR, grants camera permission and starts the
 * activity. tearDown clears the camera scene and stops the server.
 */
package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.camera.core.CameraScene;

import com.google.gson.JsonObject;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.Widget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import cc.zenbefen.dashboard.DashboardIds;
import repositoryimpl.RepositoryImpl;

/**
 * The scanner a QR button of a device's dashboard opens (the dashboard's action intent): the code
 * held in front of the camera is written to the button's pin on the server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetBarcodeScanActivityTest {

    private WidgetScreens screens;

    @Before
    public void signIn() throws Exception {
        screens = new WidgetScreens();
        JsonObject button = screens.addWidget("IMAGE_BUTTON", 8, 5, "Scan");
        button.addProperty("buttonType", "QR");
        screens.signIn();
    }

    @After
    public void tearDown() {
        // Passing null clears the shown code so that it can't carry into later tests.
        CameraScene.show(null);
        screens.server.stop();
    }

    @Test
    public void scannedCodeIsWrittenToThePin() throws Exception {
        // Opening the lamp's dashboard until widget 8 shows loads the lamp's widget list into the
        // dashboard repository, where the next line gets the button.
        screens.openLamp(8);
        Widget button = screens.app.getDashboardRepository().getWidgetLists().get(screens.lamp.id).get(8);
        Intent intent = new RepositoryImpl().getActionIntent(
                screens.host, button, screens.lamp.id, DashBoardType.TILE, DashboardIds.ACTION_QR);
        assertNotNull(intent);
        // The permission is granted before the activity is built, because setup runs the
        // activity's start path.
        shadowOf(screens.app).grantPermissions(Manifest.permission.CAMERA);
        WidgetBarcodeScanActivity activity =
                Robolectric.buildActivity(WidgetBarcodeScanActivity.class, intent).setup().get();
        // Advances the paused looper 500 ms so that delayed work posted during setup runs before a
        // code is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        CameraScene.show("ZB-4711");
        // The write reaches the server asynchronously. await polls for up to 15 seconds while
        // idling the looper, and pin 5 appears as key "v5".
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v5"));
        assertEquals("ZB-4711", screens.lamp.values.get("v5"));
        assertTrue(activity.isFinishing());
    }
}
