/*
 * Fallback with no channel support: channel and group calls do nothing, channelExists always
 * reports false, and only notify reaches NotificationManagerCompat.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

class LegacyNotificationHelper implements NotificationHelper {

    private final NotificationManagerCompat notificationManagerCompat;

    LegacyNotificationHelper(Context context) {
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
    }

    @Override
    public void deleteChannel(String channelId) {
        //no op
    }

    @Override
    public boolean channelExists(String channelId) {
        // Always false, so a caller that checks before creating will go on to call createChannel,
        // which does nothing here.
        return false;
    }

    @Override
    public void createChannelGroup(String id, String name) {
        //no op
    }

    @Override
    public void createChannel(String id, String name, int importance, String groupId, boolean badgeEnabled) {
        //no op
    }

    @Override
    public void notify(String tag, int id, Notification notification) {
        notificationManagerCompat.notify(tag, id, notification);
    }

}
