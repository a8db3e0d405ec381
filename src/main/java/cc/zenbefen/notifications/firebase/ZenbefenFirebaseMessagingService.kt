/*
 * Receives Firebase messages and routes them to display, alarm handling or in-app campaign
 * tracking. onMessageReceived turns a notification payload into a PushNotification and a data-only
 * payload into a PushMessage, then hands each to its handler. In the background a handler shows
 * the item directly. In the foreground it sends an ordered broadcast whose final receiver comes
 * from the injected NotificationProvider, so an open screen can claim the item first. Critical
 * pushes may start AlarmService instead, and campaign banners also open a short web socket session
 * to record an impression. New tokens are announced by local broadcast.
 */
package cc.zenbefen.notifications.firebase

import app.alarm.AlarmService
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenbefen.android.App
import com.zenbefen.android.AppPreferences
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType
import com.zenbefen.android.model.additional.PushMessage
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.additional.PushNotification
import com.zenbefen.android.model.additional.PushViewActionType
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.additional.User
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.TrackInAppCampaignEventAction
import com.google.firebase.messaging.RemoteMessage
import app.connection.ZenbefenWebSocketClient
import app.connection.ConnectionState
import app.connection.ServerResponseListener
import app.connection.SignIn
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging.LogManager
import org.slf4j.Logger
import app.push.PushNotifier

@AndroidEntryPoint
class ZenbefenFirebaseMessagingService : HiltZenbefenFirebaseMessagingService() {

    @Inject lateinit var helper: NotificationProvider
    @Inject lateinit var serverData: ServerData

    private val logger: Logger = LogManager.getLoggerFactory().getLogger("MessagingService")

    /**
     * Resolved lazily, since helper is injected in onCreate, after property initializers run.
     */
    private val notificationSender: PushNotifier by lazy { helper.sender }

    /**
     * Cached so every ordered broadcast from this service uses one receiver; the provider creates
     * a new one on each read.
     */
    private val receiver: BroadcastReceiver by lazy { helper.receiver }

    private fun handlePushMessage(pushMessage: PushMessage, message: RemoteMessage) {
        val app = application as App
        val user = app.getCurrentUser()
        // Data pushes are dropped while no user is logged in.
        if (user.isNotLogged()) {
            return
        }

        // A critical push starts AlarmService only if alarms are enabled and one of three
        // conditions holds: high priority, API below 23, or the app exempt from battery
        // optimizations; otherwise it falls through to the normal display below.
        if (pushMessage.isCriticalPush()) {
            // From API 26 the setting is read through the notifier, while older versions use the
            // stored preference.
            val alarmEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationSender.isAlarmEnabled(this)
            } else {
                UiPreferences.isAlarmNotificationEnabled()
            }
            if (alarmEnabled) {
                if (message.priority == RemoteMessage.PRIORITY_HIGH) {
                    startPushService(pushMessage)
                    return
                }

                // Battery optimizations exist only from API 23
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startPushService(pushMessage)
                    return
                }

                val power = getSystemService(POWER_SERVICE) as PowerManager
                if (power.isIgnoringBatteryOptimizations(packageName)) {
                    startPushService(pushMessage)
                    return
                }
            }
        }

        if (pushMessage.mode == PushMode.IN_APP_CAMPAIGN &&
            pushMessage.viewActionType == PushViewActionType.BANNER) {
            notificationSender.showPushMessage(baseContext, pushMessage)

            // The impression is tracked only when both ids are positive and the cache check on
            // sequence id, campaign id and IMPRESSION passes.
            if (pushMessage.campaignId > 0 &&
                pushMessage.eventSequenceId > 0 &&
                app.cache.checkInAppCampaignTrack(
                    pushMessage.eventSequenceId, pushMessage.campaignId,
                    InAppCampaignTrackEventType.IMPRESSION
                )
            ) {
                trackInAppCampaign(user, pushMessage.campaignId, pushMessage.eventSequenceId)
            }
        } else if (app.isInForeground()) {
            val intent = Intent("com.zenbefen.android.NOTIFICATION")
            intent.putExtra("pushMessage", pushMessage)
            intent.setPackage(packageName)
            // The initial result RESULT_OK lets NotificationReceiver show the push unless an
            // earlier receiver changes the result.
            sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null)
        } else {
            notificationSender.showPushMessage(baseContext, pushMessage)
        }
    }

    /**
     * In the foreground the open activity gets the first look; the notification is shown when no
     * receiver takes it, or at once in the background.
     */
    private fun handleNotification(pushNotification: PushNotification) {
        val app = application as App
        if (app.isInForeground()) {
            val intent = Intent("com.zenbefen.android.NOTIFICATION")
            intent.putExtra("pushNotification", pushNotification)
            intent.setPackage(packageName)
            sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null)
        } else {
            notificationSender.showNotification(baseContext, pushNotification)
        }
    }

    private fun trackInAppCampaign(user: User, campaignId: Int, eventSequenceId: Long) {
        // Each impression opens its own client, signed in as the current user on that user's host
        // with the stored organization id; the listener sends the event once the connection is
        // idle.
        val client = ZenbefenWebSocketClient(
            serverData.appId,
            serverData.oldLoginApi,
            host = user.host,
            redirectHost = user.geoIP,
            listener = CampaignTrackListener(eventSequenceId, campaignId)
        )

        client.connectSignIn(SignIn(user, AppPreferences.getInstance().getOrganizationId()))
    }

    private fun startPushService(pushMessage: PushMessage) {
        // From API 26, a service started from the background must be started with
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(AlarmService.createStartIntent(this, pushMessage))
        } else {
            startService(AlarmService.createStartIntent(this, pushMessage))
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification
        if (notification != null) {
            val data = message.data
            val url = data["url"]
            val button = data["button"]

            val pushNotification = PushNotification(
                notification.title, notification.body, url, button
            )
            handleNotification(pushNotification)
        } else {
            // Messages without a notification part are parsed from their data map and dropped if
            // invalid.
            val pushMessage = PushMessage(message.data)
            if (pushMessage.isValid()) {
                handlePushMessage(pushMessage, message)
            }
        }
    }

    /**
     * Drives the one-off tracking connection, sending the impression action whenever the
     * connection reports Idle.
     */
    class CampaignTrackListener internal constructor(
        private val eventSequenceId: Long,
        private val campaignId: Int
    ) : ServerResponseListener {
        override fun onServerResponse(client: ZenbefenWebSocketClient, response: ServerResponse) {
            // The client is released only when a response to CREATE_TRACK_EVENT arrives.
            if (response.actionId == Action.CREATE_TRACK_EVENT) {
                client.release()
            }
        }

        override fun onServerEvent(client: ZenbefenWebSocketClient, event: ConnectionState) {
            if (event == ConnectionState.Idle) {
                client.send(
                    TrackInAppCampaignEventAction(
                        eventSequenceId, campaignId, InAppCampaignTrackEventType.IMPRESSION, true
                    )
                )
            }
        }
    }

    /**
     * Other components learn of a refreshed token through a local broadcast that carries it under
     * the "token" extra.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val tokenRefreshBroadcast = Intent("com.zenbefen.android.service.PUSH_TOKEN_REFRESH")
        tokenRefreshBroadcast.putExtra("token", token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(tokenRefreshBroadcast)
    }

    companion object
}
