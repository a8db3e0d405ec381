/*
 * Creates Android notification channels and their groups for automations, devices, invites and
 * push modes, and maps stored channels back to app objects. Each create method gets a helper from
 * createSupport, registers a group named after a push mode's ordinal or the fixed "universal"
 * group, then registers a channel whose id is built by one of the id formatters.
 * getAutomationChannels and getWelteRa read the channels already on the system and rely on those
 * same id shapes: an account prefix, then an underscore and an object id.
 */
package app.notification

import android.app.NotificationChannel
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.push.StringIds
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.automation.AutomationListEntry
import com.zenbefen.android.model.core.widget.weltera.Tile
import java.util.ArrayList
import java.util.Locale

object NotificationChannels {

    /**
     * Picks a helper by platform level: ApiV26NotificationHelper from API 26 (Android O) upwards,
     * LegacyNotificationHelper below it. Each create method calls this again rather than holding
     * one helper.
     */
    fun createSupport(context: Context) : NotificationHelper {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiV26NotificationHelper(context)
        } else {
            LegacyNotificationHelper(context)
        }
    }

    fun automationChannelId(accountId: Int, automationId: Int) : String {
        // Locale.ENGLISH keeps the digits ASCII, so ids stay matchable by prefix; account 3 and
        // automation 12 give "automation_3_12".
        return String.format(Locale.ENGLISH, "automation_%d_%d", accountId, automationId)
    }

    /**
     * Creates automation channel for the given [automationId] and [accountId].
     */
    fun createAutomationChannel(context: Context, accountId: Int, automationId: Int, automationName: String?): String {
        val notificationHelper = NotificationChannels.createSupport(context)

        // group
        val pushMode = PushMode.AUTOMATION

        // The group id is the push mode's ordinal as text, so reordering PushMode constants
        // changes the group ids that channels point to.
        val group = pushMode.ordinal.toString()
        notificationHelper.createChannelGroup(group, context.getString(pushMode.getName()))

        // channel
        val channelId = NotificationChannels.automationChannelId(accountId, automationId)
        val groupId = pushMode.ordinal.toString()
        // Only null falls back to the default name; an empty automationName is used as is, unlike
        // createDeviceChannel, which also falls back on empty.
        val channelName = automationName ?: pushMode.defaultChannelName

        notificationHelper.createChannel(channelId, channelName, NotificationManagerCompat.IMPORTANCE_HIGH,
                groupId, pushMode.isBadgeSupported)

        // The id is returned so callers can post to, or open settings for, the channel just made.
        return channelId
    }

    /**
     * Returns device channel id.
     *
     * @param accountId     account id
     * @param deviceId      device id
     */
    fun deviceChannelId(accountId: Int, deviceId: Int) : String {
        // Must keep the "device_<account>_<device>" shape that getWelteRa matches by prefix
        // and suffix.
        return String.format(Locale.ENGLISH, "device_%d_%d", accountId, deviceId)
    }

    /**
     * Creates device channel.
     *
     * @param context       context;
     * @param accountId     account id
     * @param deviceId      device id
     * @param deviceName    name
     */
    fun createDeviceChannel(context: Context, accountId: Int, deviceId: Int, deviceName: String?): String {
        val notificationHelper = NotificationChannels.createSupport(context)

        // group
        val pushMode = PushMode.DEVICES

        val group = pushMode.ordinal.toString()
        notificationHelper.createChannelGroup(group, context.getString(pushMode.getName()))

        // channel
        val channelId = NotificationChannels.deviceChannelId(accountId, deviceId)
        val groupId = pushMode.ordinal.toString()
        // Null or empty names both fall back to the push mode's default channel name.
        val deviceNamePart = if (deviceName.isNullOrEmpty()) pushMode.defaultChannelName else deviceName

        notificationHelper.createChannel(channelId, deviceNamePart, NotificationManagerCompat.IMPORTANCE_HIGH,
                groupId, pushMode.isBadgeSupported)

        return channelId
    }

    fun createUniversalChannels(notificationHelper: NotificationHelper, context: Context) {
        // Shares the "universal" group with createPushChannel, which registers the same group id
        // and name.
        val group = "universal"
        notificationHelper.createChannelGroup(group, context.getString(StringIds.thirdId))

        // channel
        val channelId = "alarm"
        val channelName = context.getString(StringIds.secondId)

        // The "alarm" channel is the only one here at IMPORTANCE_MAX, and it never shows a badge.
        notificationHelper.createChannel(channelId, channelName, NotificationManagerCompat.IMPORTANCE_MAX, group, false)
    }

    /**
     * Returns invite channel id.
     *
     * @param accountId         account id
     * @param organizationId    organization id
     */
    fun inviteChannelId(accountId: Int, organizationId: Long) : String {
        // %d accepts the Long organizationId; account 2 and organization 5000 give
        // "invite_2_5000".
        return String.format(Locale.ENGLISH, "invite_%d_%d", accountId, organizationId)
    }

    fun channelIdFor(pushMode: PushMode) : String {
        // DEVICES, AUTOMATION and CLIENT_INVITE each get their own channel id; every other mode
        // shares "general".
        return when (pushMode) {
            PushMode.DEVICES -> "devices"
            PushMode.AUTOMATION -> "automations"
            PushMode.CLIENT_INVITE -> "invites"
            else -> "general"
        }
    }

    fun createPushChannel(notificationHelper: NotificationHelper, context: Context,
                                  pushMode: PushMode) {
        val group = "universal"
        notificationHelper.createChannelGroup(group, context.getString(StringIds.thirdId))

        // channel
        val channelId = channelIdFor(pushMode)
        val channelName = context.getString(pushMode.getName())

        notificationHelper.createChannel(channelId, channelName, NotificationManagerCompat.IMPORTANCE_HIGH, group, pushMode.isBadgeSupported)
    }

    fun createChannelSettingsIntent(context: Context, channelId: String) : Intent {
        // Opens the system settings page for one channel of this app, found by package name and
        // channel id.
        val intent: Intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)

        return intent
    }

    fun getAutomationChannels(context: Context, accountId: Int, automations: Array<AutomationListEntry>): Array<AutomationListEntry> {
        val notificationManager = NotificationManagerCompat.from(context)
        val channels = notificationManager.notificationChannels
        val matchChannels = ArrayList<NotificationChannel>()

        // The trailing underscore keeps account 3 from matching channels of account 31.
        val automationChannelPrefix = "automation_${accountId}_"
        for (channel in channels) {
            if (channel.id.startsWith(automationChannelPrefix)) {
                matchChannels.add(channel)
            }
        }

        val result = ArrayList<AutomationListEntry>()
        for (channel in matchChannels) {
            // The leading underscore anchors the id: "automation_3_12" matches automation 12 but
            // not 2. The first matching automation is taken.
            val automation = automations.firstOrNull { automation -> channel.id.endsWith("_${automation.id}") }

            if (automation != null) {
                result.add(automation)
            }
        }

        // Order follows the system channel list, not the input array, and automations without a
        // channel are left out.
        return result.toTypedArray()
    }

    fun getWelteRa(context: Context, accountId: Int, tiles: Collection<Tile>) : Array<Tile> {
        val notificationManager = NotificationManagerCompat.from(context)
        val channels = notificationManager.notificationChannels
        val matchChannels = ArrayList<NotificationChannel>()

        val deviceChannelPrefix = "device_${accountId}_"
        for (channel in channels) {
            if (channel.id.startsWith(deviceChannelPrefix)) {
                matchChannels.add(channel)
            }
        }

        val result = ArrayList<Tile>()
        for (channel in matchChannels) {
            // Same suffix rule as automations, matched against each tile's deviceId; for example
            // "device_3_7" matches a tile whose deviceId is 7.
            val tile = tiles.firstOrNull { tile -> channel.id.endsWith("_${tile.deviceId}") }

            if (tile != null) {
                result.add(tile)
            }
        }

        // Builds a new Tile from each matched tile through the Tile(tile) constructor before
        // returning the array.
        return result.map { tile -> Tile(tile) }.toTypedArray()
    }

}
