/*
 * Static helper that stores the given PushNotifier in an AlarmService's notificationSender field.
 */
package app.alarm;

import app.push.PushNotifier;

public final class ServiceFieldSetter {

    public static void setEntryPoint(AlarmService instance, final PushNotifier notificationSender) {
        instance.notificationSender = notificationSender;
    }

}
