/*
 * Checks that ReceiverRegistration registers a receiver only once while enabled, passes broadcasts
 * to onBroadcast, and unregisters on disable, by counting the receivers Robolectric sees on the
 * application.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One receiver is registered while the registration is enabled, it hands the broadcasts on, and
 * it is unregistered once disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverRegistrationTest {

    @Test
    public void oneReceiverWhileEnabledHandsOnTheBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        // The anonymous subclass records each delivered action.
        ReceiverRegistration registration = new ReceiverRegistration(null, new IntentFilter("test.STATE"), app) {
            @Override
            protected void onBroadcast(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // Counts are compared with this baseline, since the application may already have receivers
        // registered.
        int before = shadowOf(app).getRegisteredReceivers().size();

        registration.setEnabled(true);
        // A second enable must not add a second receiver, so the count rises by exactly one.
        registration.setEnabled(true);
        assertTrue(registration.isRegistered());
        assertEquals(before + 1, shadowOf(app).getRegisteredReceivers().size());

        // setPackage makes the broadcast explicit to the app's own package.
        app.sendBroadcast(new Intent("test.STATE").setPackage(app.getPackageName()));
        // Running the main looper delivers the queued broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("test.STATE"), received);

        registration.setEnabled(false);
        assertFalse(registration.isRegistered());
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
        app.sendBroadcast(new Intent("test.STATE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // After disabling, the second broadcast is not delivered, so one action remains.
        assertEquals(1, received.size());
    }
}
