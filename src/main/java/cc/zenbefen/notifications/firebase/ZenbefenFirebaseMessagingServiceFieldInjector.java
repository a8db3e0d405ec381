/*
 * Writes a NotificationProvider into a ZenbefenFirebaseMessagingService's helper field and a
 * ServerData into its serverData field, with one static setter for each, so injection code outside
 * the class can set them.
 */
package cc.zenbefen.notifications.firebase;

import com.zenbefen.android.model.additional.ServerData;

public final class ZenbefenFirebaseMessagingServiceFieldInjector {
    public static void setNotificationDependency(ZenbefenFirebaseMessagingService instance, NotificationProvider notificationProvider) {
      instance.helper = notificationProvider;
    }

    public static void setServerData(ZenbefenFirebaseMessagingService instance, ServerData serverData) {
      instance.serverData = serverData;
    }
}
