/*
 * Drives a critical data push through ZenbefenFirebaseMessagingService and AlarmService under
 * Robolectric. The alarm channel created by NotificationChannels decides the branch: without it
 * the push is posted as a notification, and with it the push queues an AlarmService start. The
 * test then runs that service by hand. A signed-in user stored in AppPreferences before each test,
 * and media info registered for the default alarm ringtone, are the shared setup the alarm path
 * runs on.
 */
package cc.zenbefen.notifications.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;

import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.model.additional.PushMessage;
import com.zenbefen.android.model.additional.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import app.alarm.AlarmService;
import app.notification.NotificationChannels;
import standin.firebase.StandInMessaging;

/**
 * A critical push sounds the alarm: while alarms are off (no alarm channel) it is a plain
 * notification; once the alarm channel exists, a high-priority critical push starts AlarmService, which goes to the foreground with
 * the push and raises the alarm stream to full volume.
 */
@RunWith(RobolectricTestRunner.class)
public class CriticalPushAlarmTest {

    private Application app;

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setUser(User.createUser("ann@example.org", "secret", true, "127.0.0.1", 443));
    }

    @Test
    public void criticalPushStartsTheAlarmOnceItsChannelExists() {
        // The same map is delivered twice, so the alarm channel is the only difference between the
        // two deliveries.
        Map<String, String> push = Map.of("title", "Smoke", "message", "Smoke in the kitchen",
                "mode", "DEVICES", "deviceId", "7", "isCriticalPush", "true");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Alarms not turned on (no alarm channel): shown as a plain notification.
        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(push, true));
        // The first delivery queues no service start.
        assertNull(shadowOf(app).getNextStartedService());
        // Exactly one notification is posted, from the first delivery.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Alarms turned on: the app's alarm channel exists.
        NotificationChannels.INSTANCE.createUniversalChannels(NotificationChannels.INSTANCE.createSupport(app), app);

        StandInMessaging.deliver(ZenbefenFirebaseMessagingService.class, StandInMessaging.dataMessage(push, true));
        // getNextStartedService removes the start from the queue; because the first delivery
        // queued none, this start comes from the second delivery.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());

        // Registers media info for the default alarm ringtone, 1000 ms long with no preparation
        // delay, so the shadow media player can load the source that AlarmService plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is created, then given the queued intent with flags 0 and start id 1, as
        // Android would deliver it.
        AlarmService alarm = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1).get();

        Notification foreground = shadowOf(alarm).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals("Smoke", foreground.extras.getString(Notification.EXTRA_TITLE));
        // The foreground notification uses the channel "alarm", which exists only after
        // createUniversalChannels.
        assertEquals("alarm", foreground.getChannelId());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The alarm stream ends at its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void stopActionStopsTheAlarmServiceSoItsVolumeIsRestored() {
        NotificationChannels.INSTANCE.createUniversalChannels(NotificationChannels.INSTANCE.createSupport(app), app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Sets a low starting volume that differs from the maximum, so the later restore can be
        // seen.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        PushMessage message = new PushMessage(Map.of("title", "Smoke", "message", "Smoke in the kitchen",
                "mode", "DEVICES", "deviceId", "7", "isCriticalPush", "true"));
        // Starts the service directly with its companion's start intent, skipping push delivery.
        ServiceController<AlarmService> alarm = Robolectric.buildService(AlarmService.class,
                AlarmService.Companion.createStartIntent(app, message)).create().startCommand(0, 1);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));

        // The stop intent goes to the same service instance as start id 2.
        alarm.withIntent(AlarmService.Companion.createStopIntent(app)).startCommand(0, 2);
        assertTrue(shadowOf(alarm.get()).isStoppedBySelf());
        // Robolectric does not destroy a service that stops itself, so the test destroys it before
        // checking the volume.
        alarm.destroy();
        // The volume is back at the 1 set before the alarm started.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
