/*
 * Abstracts channel management and posting so that ApiV26NotificationHelper and
 * LegacyNotificationHelper can be swapped; the legacy one ignores channel calls.
 */
package app.notification;

import android.app.Notification;

public interface NotificationHelper {

    void deleteChannel(String channelId);

    boolean channelExists(String channelId);

    void createChannelGroup(String id, String name);

    void createChannel(String id, String name, int importance, String groupId, boolean badgeEnabled);

    void notify(String tag, int id, Notification notification);

}
