package pendingintent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.additional.PushNotification

/**
 * Opens the app's launch activity with the push in its extras, in the form the shell's push
 * handler reads: action "cc.zenbefen.ACTION_PUSH" with pushMode, pushTitle, pushMessage, entityId,
 * pageId and orgId (an in-app campaign carries the whole PushMessage), or, for a plain
 * notification, title, message, url and button.
 */
class PendingIntentFactoryImpl : PendingIntentFactory {

    override fun createPushIntent(context: Context, pushMessage: PushMessage): PendingIntent {
        val intent = launchIntent(context).apply {
            action = ACTION_PUSH
            putExtra("pushMode", pushMessage.mode)
            if (pushMessage.mode == PushMode.IN_APP_CAMPAIGN) {
                putExtra("pushMessage", pushMessage)
                putExtra("trackId", pushMessage.eventSequenceId)
                putExtra("trackEventId", pushMessage.campaignId)
            } else {
                putExtra("pushTitle", pushMessage.title)
                putExtra("pushMessage", pushMessage.message)
            }
            val entityId = when (pushMessage.mode) {
                PushMode.AUTOMATION -> pushMessage.automationId.toLong()
                PushMode.CLIENT_INVITE -> pushMessage.userId
                else -> pushMessage.deviceId.toLong()
            }
            putExtra("entityId", entityId)
            putExtra("pageId", pushMessage.pageId)
            putExtra("orgId", pushMessage.orgId)
        }
        return PendingIntent.getActivity(context, requestCode(pushMessage.hashCode()), intent, FLAGS)
    }

    override fun createNotificationIntent(context: Context, pushNotification: PushNotification): PendingIntent {
        val intent = launchIntent(context).apply {
            putExtra("title", pushNotification.title)
            putExtra("message", pushNotification.message)
            putExtra("url", pushNotification.link)
            putExtra("button", pushNotification.buttonText)
        }
        return PendingIntent.getActivity(context, requestCode(pushNotification.hashCode()), intent, FLAGS)
    }

    private fun launchIntent(context: Context): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent().setPackage(context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    /** Distinct request codes keep one push's extras from replacing another's. */
    private fun requestCode(hash: Int): Int = hash and 0x7fffffff

    companion object {
        const val ACTION_PUSH = "cc.zenbefen.ACTION_PUSH"

        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
