/*
 * Posts pushes as notifications and tells whether alarms are allowed. On API 26 and later, the
 * channel a notification uses is created before it is built, since a notification on a missing
 * channel is not shown there. showPushMessage tags each notification with its mode's name and
 * numbers it with notificationId. A later push with the same mode and number therefore replaces
 * the earlier one. showNotification puts all plain notifications under one tag and numbers them by
 * hash code.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.alarm.AlarmService
import app.notification.NotificationChannels
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushNotification
import pendingintent.PendingIntentFactory

/**
 * Shows pushes as system notifications: a PushMessage on the channel of its mode (a critical one
 * on the "alarm" channel), a plain PushNotification on the "general" channel. Tapping opens what
 * the PendingIntentFactory builds.
 */
open class PushNotifier(
    private val pendingIntentFactory: PendingIntentFactory,
    @DrawableRes private val smallIcon: Int,
    @StringRes private val appLabel: Int
) {

    /**
     * From API 26 the user decides on the "alarm" channel: alarms are on while that channel
     * exists and is not muted.
     */
    fun isAlarmEnabled(context: Context): Boolean {
        // Before API 26 there are no channels for the user to mute, so alarms count as on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A channel that has not been created yet counts as off.
        val channel = manager.getNotificationChannel(ALARM_CHANNEL) ?: return false
        // IMPORTANCE_NONE is what the channel reports when the user has blocked it.
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * The builder for a push; with alarm it goes on the "alarm" channel and dismissing it stops
     * the alarm.
     */
    fun buildNotification(context: Context, pushMessage: PushMessage, alarm: Boolean): NotificationCompat.Builder {
        val channelId = if (alarm) ALARM_CHANNEL else NotificationChannels.channelIdFor(pushMessage.mode)
        // Creating the channels here, before the builder takes the id, makes sure the channel
        // exists when the notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val helper = NotificationChannels.createSupport(context)
            if (alarm) {
                NotificationChannels.createUniversalChannels(helper, context)
            } else {
                NotificationChannels.createPushChannel(helper, context, pushMessage.mode)
            }
        }
        // A null or empty title falls back to the app's label.
        val title = pushMessage.title?.takeIf { it.isNotEmpty() } ?: context.getString(appLabel)
        // PRIORITY_HIGH matters only below API 26, where there are no channels. BigTextStyle lets
        // long messages expand, and auto-cancel removes the notification when tapped.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(pushMessage.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(pushMessage.message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntentFactory.createPushIntent(context, pushMessage))
        if (alarm) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm notification share one
            // stop PendingIntent, updated to the latest intent.
            builder.setDeleteIntent(
                PendingIntent.getService(
                    context, 0, AlarmService.createStopIntent(context),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        return builder
    }

    fun showPushMessage(context: Context, pushMessage: PushMessage) {
        // The tag plus notificationId picks which earlier notification this one replaces; the
        // builder is made without the alarm channel.
        NotificationManagerCompat.from(context)
            .notify(pushMessage.mode.name, notificationId(pushMessage), buildNotification(context, pushMessage, false).build())
    }

    fun showNotification(context: Context, pushNotification: PushNotification) {
        val channelId = GENERAL_CHANNEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val helper = NotificationChannels.createSupport(context)
            // The "general" channel is created once, named after the app and with high importance;
            // an existing channel is left as the user set it.
            if (!helper.channelExists(channelId)) {
                helper.createChannel(channelId, context.getString(appLabel),
                    NotificationManagerCompat.IMPORTANCE_HIGH, null, true)
            }
        }
        val title = pushNotification.title?.takeIf { it.isNotEmpty() } ?: context.getString(appLabel)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(pushNotification.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(pushNotification.message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntentFactory.createNotificationIntent(context, pushNotification))
            .build()
        // Plain notifications share one tag, so only those with equal hash codes replace each
        // other; others stack.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_TAG, pushNotification.hashCode(), notification)
    }

    companion object {
        /**
         * Channel id shared by isAlarmEnabled and the alarm builds, so the check reads the channel
         * that alarms post on.
         */
        private const val ALARM_CHANNEL = "alarm"
        private const val GENERAL_CHANNEL = "general"
        private const val NOTIFICATION_TAG = "notification"

        /** The device, else the automation, else the organization (at least 1) names the notification. */
        fun notificationId(pushMessage: PushMessage): Int = when {
            // deviceId 12 gives 12; deviceId 0 with automationId 7 gives 7; both 0 with orgId 0
            // gives 1, so the id is never below 1.
            pushMessage.deviceId > 0 -> pushMessage.deviceId
            pushMessage.automationId > 0 -> pushMessage.automationId
            else -> pushMessage.orgId.coerceAtLeast(1)
        }
    }
}
