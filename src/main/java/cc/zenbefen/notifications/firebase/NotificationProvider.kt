/*
 * Pairs the notifier that shows pushes with a receiver delivering them.
 */
package cc.zenbefen.notifications.firebase

import android.content.BroadcastReceiver
import app.push.PushNotifier

interface NotificationProvider {
    val sender: PushNotifier
    val receiver: BroadcastReceiver
}
