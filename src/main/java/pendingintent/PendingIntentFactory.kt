/*
 * Declares the two builders of the PendingIntent that a notification tap fires: one for a push
 * message, one for a plain notification.
 */
package pendingintent

import android.app.PendingIntent
import android.content.Context
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushNotification

/**
 * Builds what a tap on a notification opens.
 */
interface PendingIntentFactory {

    fun createPushIntent(context: Context, pushMessage: PushMessage): PendingIntent

    fun createNotificationIntent(context: Context, pushNotification: PushNotification): PendingIntent
}
