/*
 * Supplies the injected PushNotifier as sender and builds a new NotificationReceiver around it on
 * every read.
 */
package cc.zenbefen.notifications.firebase

import android.content.BroadcastReceiver
import app.push.PushNotifier

class DefaultNotificationProvider(
    private val notificationSender: PushNotifier
) : NotificationProvider {
    override val sender: PushNotifier
        get() = notificationSender

    override val receiver: BroadcastReceiver
        get() = NotificationReceiver(sender)
}
