/*
 * Builds the push notification sender from a pending intent factory, the status-bar icon and the
 * app label. It also wraps a given sender in the default notification provider, so the sender has
 * to be created first and passed in.
 */
package app.di

import com.zenbefen.android.R
import cc.zenbefen.notifications.firebase.DefaultNotificationProvider
import cc.zenbefen.notifications.firebase.NotificationProvider
import pendingintent.PendingIntentFactoryImpl
import app.push.PushNotifier

class NotificationFactory {

    fun createNotificationSender(): PushNotifier {
        return PushNotifier(
            PendingIntentFactoryImpl(),
            R.drawable.ic_stat_notification,
            R.string.app_label
        )
    }

    fun createNotificationHandler(notificationSender: PushNotifier): NotificationProvider {
        return DefaultNotificationProvider(notificationSender)
    }

}
