/*
 * Uses NotificationManagerCompat to manage notification channels and groups on API 26 and above,
 * and to post notifications. A group is created only when its id is absent. A channel is rebuilt
 * only when it is missing or its name has changed. deleteChannel, channelExists and notify pass
 * straight through to the compat manager.
 */
package app.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

/**
 * The annotation only tells lint the target level; the class builds NotificationChannel objects,
 * so it is meant to be chosen only on API 26 or newer.
 */
@TargetApi(Build.VERSION_CODES.O)
class ApiV26NotificationHelper implements NotificationHelper {

    private final NotificationManagerCompat notificationManagerCompat;

    ApiV26NotificationHelper(Context context) {
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
    }

    @Override
    public void deleteChannel(String channelId) {
        notificationManagerCompat.deleteNotificationChannel(channelId);
    }

    @Override
    public boolean channelExists(String channelId) {
        // True when the manager returns a channel for the id, meaning the channel was created and
        // not deleted since.
        return notificationManagerCompat.getNotificationChannel(channelId) != null;
    }

    @Override
    public void createChannelGroup(String id, String name) {
        // Linear scan over the existing groups. A group with the same id is left as it is even if
        // its name differs, so repeated calls create the group only once. id must be non-null
        // whenever any group exists, because id.equals is called on it.
        List<NotificationChannelGroup> groups = notificationManagerCompat.getNotificationChannelGroups();

        boolean found = false;
        for (NotificationChannelGroup group : groups) {
            if (id.equals(group.getId())) {
                found = true;
                break;
            }
        }

        if (!found) {
            NotificationChannelGroup channelGroup = new NotificationChannelGroup(id, name);
            notificationManagerCompat.createNotificationChannelGroup(channelGroup);
        }
    }

    @Override
    public void createChannel(String id, String name, int importance, String groupId, boolean badgeEnabled) {
        NotificationChannel channel = notificationManagerCompat.getNotificationChannel(id);

        //in case channel change name - we need to override existed channel
        boolean needCreateChannel = channel == null || !TextUtils.equals(channel.getName(), name);
        // TextUtils.equals treats two nulls as equal. For example, a stored name "Alerts" with a
        // new name "Alerts" skips creation, while "Alerts" against "News" builds a new channel
        // with the same id. When the name matches, the importance, group and badge arguments are
        // ignored.
        if (needCreateChannel) {
            // The channel is rebuilt entirely from the arguments, so group, lights, vibration,
            // lockscreen and badge settings come from this method, not from the existing channel.
            channel = new NotificationChannel(id, name, importance);
            //set group
            if (groupId != null) {
                channel.setGroup(groupId);
            }

            //external look
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.parseColor("#24C48E"));

            //on screen
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            //general settings
            channel.setShowBadge(badgeEnabled);

            // Handed to the manager even when a channel with this id already exists, which is the
            // renamed case.
            notificationManagerCompat.createNotificationChannel(channel);
        }
    }

    @Override
    public void notify(String tag, int id, Notification notification) {
        notificationManagerCompat.notify(tag, id, notification);
    }

}
