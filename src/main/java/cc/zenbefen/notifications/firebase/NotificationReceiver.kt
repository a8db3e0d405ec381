/*
 * Acts as the final receiver of the ordered notification broadcast that is sent while the app is
 * in the foreground. It acts only if the result code is still RESULT_OK, so an earlier receiver
 * can stop the display by changing the result. It then shows the PushMessage extra if there is
 * one, and otherwise the PushNotification extra.
 */
package cc.zenbefen.notifications.firebase

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushNotification
import app.push.PushNotifier
import app.util.getIntentParcelable

class NotificationReceiver(
    private val sender: PushNotifier
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("com.zenbefen.android.NOTIFICATION" == intent.action && this.resultCode == Activity.RESULT_OK) {
            val pushMessage = intent.getIntentParcelable(
                "pushMessage", PushMessage::class.java
            )
            if (pushMessage != null) {
                sender.showPushMessage(context, pushMessage)
            } else {
                val pushNotification = intent.getIntentParcelable(
                    "pushNotification", PushNotification::class.java
                )
                if (pushNotification != null) {
                    sender.showNotification(context, pushNotification)
                }
            }
        }
    }
}
