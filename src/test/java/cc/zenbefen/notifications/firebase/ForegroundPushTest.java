/*
 * Checks how a data push is routed while the app is marked as in the foreground. Each delivery
 * goes through the messaging service, and then the main looper is drained so that the broadcast
 * and any notification have run before the assertions. With no screen receiver registered, the
 * first push must end as exactly one system notification. The second push comes after a
 * priority-100 receiver that cancels the result is registered; it must reach that receiver and
 * leave the notification count at one.
 */
package cc.zenbefen.notifications.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zenbefen.android.App;
import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.model.additional.PushMessage;
import com.zenbefen.android.model.additional.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.firebase.StandInMessaging;

/**
 * While the app is in the foreground a push goes to the open activity first (an ordered broadcast
 * its screens listen to at priority 100): one that shows it cancels the result and no system
 * notification is posted; with no screen taking it, the app's own last receiver posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundPushTest {

    private App app;
    private NotificationManager notifications;

    @Before
    public void signedInAndInTheForeground() {
        // The Robolectric application is cast to App so that the foreground flag can be set on it.
        // A user is stored first so the app runs in a signed-in state.
        app = (App) RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setUser(User.createUser("ann@example.org", "secret", true, "127.0.0.1", 443));
        // Per the class comment, foreground mode is what sends a push through the ordered
        // broadcast before any notification is posted.
        app.setInForeground(true);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends a DEVICES-mode data message with the given text to the service. It then idles the main
     * looper so that queued broadcast and notification work finishes before the caller checks the
     * results.
     */
    private void deliver(String message) {
        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(
                Map.of("title", "Door", "message", message, "mode", "DEVICES", "deviceId", "7"), false));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushGoesToTheOpenScreenElseToTheNotificationShade() {
        deliver("The door opened");
        // No receiver at priority 100 exists yet, so the push falls through to the app's own last
        // receiver and one notification is posted.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Collects the message text that the registered screen receiver gets from each ordered
        // broadcast.
        List<String> shownInApp = new CopyOnWriteArrayList<>();
        BroadcastReceiver openScreen = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushMessage push = intent.getParcelableExtra("pushMessage", PushMessage.class);
                shownInApp.add(push.getMessage());
                // Cancelling the result is what tells the app's last receiver not to post a
                // notification.
                setResultCode(Activity.RESULT_CANCELED);
            }
        };
        IntentFilter filter = new IntentFilter("com.zenbefen.android.NOTIFICATION");
        filter.setPriority(100);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which is where
        // the push broadcast comes from.
        app.registerReceiver(openScreen, filter, Context.RECEIVER_NOT_EXPORTED);

        deliver("The door closed");

        assertEquals(List.of("The door closed"), shownInApp);
        // The count stays at one: the first push's notification is still there, and the second
        // push added none.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
