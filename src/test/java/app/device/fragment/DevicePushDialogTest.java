/*
 * Signs in an account with one device, then delivers a data message to the app's Firebase
 * messaging service with a title, a text, DEVICES mode, the device id and the org id. The test
 * waits for the notification this posts, takes the intent saved in its content PendingIntent and
 * launches MainActivity with it, as a tap would. The shell must then show a
 * NotificationDialogFragment tagged alert_push with the message text and the devices action, and
 * clicking that action must add a fragment tagged tile_ followed by the device id.
 */
package app.device.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import cc.zenbefen.notifications.firebase.ZenbefenFirebaseMessagingService;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.shell.activity.MainActivity;
import standin.firebase.StandInMessaging;
import standin.server.StandInServer;

/**
 * A device's push, tapped in the notification shade, opens the shell, which shows the push in its
 * notification dialog with the way to the device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevicePushDialogTest {

    private SignedInApp signedIn;
    private StandInServer.Device door;

    @Before
    public void signIn() throws Exception {
        // The lambda keeps the added device in door so the test can put its id in the message and
        // look up its panel by tag.
        signedIn = new SignedInApp("nina@example.org", account -> door = account.addDevice("Door"));
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    @Test
    public void aTappedDevicePushOpensTheShellWithItsDialog() throws Exception {
        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(
                Map.of("title", "Door", "message", "The door opened", "mode", "DEVICES", "deviceId", String.valueOf(door.id),
                        "orgId", String.valueOf(signedIn.account.orgId)), false));
        NotificationManager notifications = (NotificationManager) signedIn.app.getSystemService(Context.NOTIFICATION_SERVICE);
        signedIn.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is expected for the one message.
        assertEquals(1, shown.size());
        // Robolectric's shadow exposes the intent held by the PendingIntent, the one a tap on the
        // notification would start.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();

        MainActivity shell = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("alert_push") != null);
        NotificationDialogFragment push = (NotificationDialogFragment) shell.getSupportFragmentManager().findFragmentByTag("alert_push");
        AlertDialog dialog = (AlertDialog) push.getDialog();
        assertEquals("The door opened", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(shell.getString(R.string.action_enable_notif_devices),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The dialog's action opens the device's panel in the shell.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The device's panel is found by tag tile_ plus the device id, so a device with id 7 would
        // give tile_7.
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("tile_" + door.id) != null);
        assertNotNull(shell.getSupportFragmentManager().findFragmentByTag("tile_" + door.id));
    }
}
