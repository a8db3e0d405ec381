/*
 * Checks that a DEVICES-mode data message handed to the messaging service becomes one system
 * notification whose title and text are the push's "title" and "message". A message without a
 * "message" key must post nothing. A user is stored in AppPreferences before each test, and no
 * foreground flag is set here.
 */
package cc.zenbefen.notifications.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.model.additional.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.firebase.StandInMessaging;

/**
 * A push that reaches the app's messaging service is shown as a system notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenbefenFirebaseMessagingServiceTest {

    private NotificationManager notifications;

    @Before
    public void signedIn() {
        Context context = RuntimeEnvironment.getApplication();
        User user = User.createUser("ann@example.org", "secret", true, "127.0.0.1", 443);
        // The service is run with a stored user, as it would be in a signed-in app.
        AppPreferences.getInstance().setUser(user);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void devicePushIsShownAsNotification() {
        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(
                Map.of("title", "Door", "message", "The door opened", "mode", "DEVICES", "deviceId", "7"), false));

        // Robolectric's shadow keeps every notification posted to this manager, so the list holds
        // exactly what the service produced.
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Door", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The door opened", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushWithoutMessageIsDropped() {
        // This payload is the same as in the first test minus the "message" key, so the missing
        // key alone must stop the notification.
        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(
                Map.of("title", "Door", "mode", "DEVICES", "deviceId", "7"), false));

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
