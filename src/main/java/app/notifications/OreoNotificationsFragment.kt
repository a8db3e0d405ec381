/*
 * Builds the notification settings screen for Android O and later. There each push category is a
 * row that opens a detail panel or the system channel settings rather than a switch. createItems
 * combines three inputs into enabled flags and Enabled/Disabled labels: the system
 * notifications-enabled flag, the per-app pause NotificationManager reports from API 29, and the
 * profile's notification settings. bindListAdapter wires taps to analytics events, panels and
 * system settings intents, falling back to the app details settings screen when an intent has no
 * handler. While the fragment is resumed, a shared-preferences listener keeps the alarm row in
 * step with the stored alarm preference.
 */
package app.notifications

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.logging.LogManager
import app.notification.NotificationChannels
import app.notification.NotificationHelper
import app.resources.IdConstants
import app.resources.StringConstants
import app.ui.layout.getZenbefenApp
import app.ui.layout.showPanelFragment
import cc.zenbefen.theme.list.getStartResId
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings
import push.settings.AlarmPushFragment
import push.settings.AutomationPushFragment
import push.settings.DevicePushFragment
import push.settings.GeneralPushFragment

/**
 * The notifications fragment.
 */
@TargetApi(Build.VERSION_CODES.O)
class OreoNotificationsFragment : BaseNotificationsFragment() {

    companion object {
        /**
         * Builds an intent for the system's per-app notification settings screen, with this app's
         * package name as the app extra. A device without a handler makes startActivity throw
         * ActivityNotFoundException, which the caller catches.
         */
        private fun buildSettingsIntent(context: Context): Intent {
            val intent = Intent()

            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)

            return intent
        }
    }

    /**
     * Built on first access, and only the client-invite tap reads it, so requireContext runs once
     * the fragment is attached and handling clicks.
     */
    private val helper: NotificationHelper by lazy {
        NotificationChannels.createSupport(requireContext())
    }

    /**
     * Kept in a lazy field so onResume and onPause pass the same listener object; unregistering
     * only removes the instance that was registered.
     */
    private val prefsListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
            val key = "app_alarm_notification"
            // Other preference keys are ignored. A missing value reads as false, so the alarm row
            // then shows the disabled state.
            if (changedKey == key) {
                val enabled = sharedPreferences.getBoolean(key, false)
                // getListAdapter may return null when no list is bound, and the safe call then
                // skips the update.
                val listAdapter = getListAdapter()
                listAdapter?.setItemIcon(
                        IdConstants.ALARM_PUSH,
                        if (enabled) StringConstants.STATE_ENABLED else StringConstants.STATE_DISABLED)
            }
        }
    }

    /**
     * Opens the system notification settings for this app. If no activity handles that intent, it
     * logs logMessage under the Settings tag and opens the app's details screen instead. The
     * SYSTEM_CHANNELS and SYSTEM_SETTINGS taps both use it and differ only in the log message.
     */
    private fun openSettings(logMessage: String) {
        try {
            startActivity(buildSettingsIntent(requireContext()))
        } catch (e: ActivityNotFoundException) {
            LogManager.logError("Settings", logMessage, e)

            startActivity(
                    Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)))
        }
    }

    override fun bindListAdapter(listAdapter: ZenbefenListAdapter) {
        super.bindListAdapter(listAdapter)

        listAdapter.setOnListItemClickListener(IdConstants.SYSTEM_CHANNELS) {
            openSettings("oreo channels")
        }
        // The dependent rows are updated through setItemChecked with the inverse of the mute
        // state. For example, muting (checked true) passes false to each row listed here.
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.MUTE) { _, checked ->
            getViewModel().setNotificationsDisabled(checked)
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_mutenotifications",
                    bundleOf("bl_selection" to checked))

            listAdapter.setItemChecked(IdConstants.NOTIFY_OFFLINE, !checked)
            listAdapter.setItemChecked(IdConstants.SYSTEM_SETTINGS, !checked)
            listAdapter.setItemChecked(IdConstants.CHANNELS_HEADER, !checked)

            listAdapter.setItemChecked(IdConstants.DEVICE_PUSH, !checked)
            listAdapter.setItemChecked(IdConstants.AUTOMATION_PUSH, !checked)
            // The client-invite row gets true only when unmuting and the current account is a
            // partner user; a null account counts as not a partner.
            listAdapter.setItemChecked(
                    IdConstants.CLIENT_INVITE_PUSH,
                    if (!checked) getZenbefenApp().accountRepository.account?.isPartnerUser() == true else false)
            listAdapter.setItemChecked(IdConstants.OTHER_PUSH, !checked)

            // On unmute the alarm row still gets false when getFeatures().isSupported is false,
            // the same condition its enabled flag uses in createItems.
            listAdapter.setItemChecked(IdConstants.ALARM_PUSH, !checked && getFeatures().isSupported)
        }

        listAdapter.setOnListItemClickListener(IdConstants.SYSTEM_SETTINGS) {
            openSettings("oreo system")
        }

        // Each category tap logs the channel's PushMode name as bl_selection and opens that
        // category's detail panel under a fixed tag.
        listAdapter.setOnListItemClickListener(IdConstants.DEVICE_PUSH) {
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.DEVICES.name))
            showPanelFragment(DevicePushFragment(), "device_notifs")
        }

        listAdapter.setOnListItemClickListener(IdConstants.AUTOMATION_PUSH) {
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.AUTOMATION.name))
            showPanelFragment(AutomationPushFragment(), "automation_notifs")
        }

        listAdapter.setOnListItemClickListener(IdConstants.OTHER_PUSH) {
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.GENERAL.name))
            showPanelFragment(GeneralPushFragment(), "other_notifs")
        }

        // The alarm category logs the literal CRITICAL rather than a PushMode name.
        listAdapter.setOnListItemClickListener(IdConstants.ALARM_PUSH) {
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to "CRITICAL"))
            showPanelFragment(AlarmPushFragment(), "alarm_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.CLIENT_INVITE_PUSH) {
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.CLIENT_INVITE.name))
            // The channel is created before its settings screen is requested, so it exists when
            // channelIdFor(PushMode.CLIENT_INVITE) is passed to the system.
            NotificationChannels.createPushChannel(helper, requireContext(), PushMode.CLIENT_INVITE)

            // Same fallback as openSettings, written inline because this intent targets one
            // channel rather than the app as a whole.
            try {
                startActivity(
                        NotificationChannels.createChannelSettingsIntent(
                                requireContext(), NotificationChannels.channelIdFor(PushMode.CLIENT_INVITE)))
            } catch (e: ActivityNotFoundException) {
                LogManager.logError("Settings", "oreo clients", e)

                startActivity(
                        Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().packageName, null)))
            }
        }
    }

    override fun createItems(settings: ProfileSettings?): Array<ListItem> {
        val context = context
        val notificationSettings = settings?.notificationSettings
        // The context may be null when detached; notificationManager is then null and paused falls
        // back to false.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        // Pause is only queried on API 29 and later, where areNotificationsPaused exists; earlier
        // versions count as not paused.
        val paused = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && notificationManager != null)
            notificationManager.areNotificationsPaused()
        else
            false
        val systemDisabled = !enabled || paused
        // Example: system enabled, not paused, settings present and not disabled gives true. Null
        // settings always give false, so every category row is disabled while settings are null.
        val canBeChecked = !systemDisabled && notificationSettings != null && !notificationSettings.isDisabled

        return arrayOf(
                // header
                ListItem.HeaderListItem(IdConstants.HEADER, titleResId = StringConstants.HEADER),

                // system notification status
                ListItem.TitleSubtitleListItem(
                        IdConstants.SYSTEM_STATUS,
                        titleResId = StringConstants.SYSTEM_STATUS,
                        subtitleResId = if (paused) StringConstants.SYSTEM_PAUSED else StringConstants.SYSTEM_DISABLED).apply {
                        // The status and channels rows are enabled only when the system blocks or
                        // pauses notifications, the reverse of the category rows. The subtitle
                        // shows the paused text over the disabled text whenever paused is true.
                        isEnabled = systemDisabled },

                // Notification Channels
                ListItem.TitleSubtitleListItem(
                        IdConstants.SYSTEM_CHANNELS,
                        titleResId = StringConstants.SYSTEM_CHANNELS,
                        subtitleResId = StringConstants.OPEN_SYSTEM_SETTINGS,
                        endIconResId = getStartResId()).apply {
                        isEnabled = systemDisabled },

                // mute switch
                ListItem.SwitchListItem(
                        IdConstants.MUTE,
                        titleResId = StringConstants.MUTE,
                        isChecked = notificationSettings != null && notificationSettings.isDisabled).apply {
                        // Mute stays usable whenever the system allows notifications, even with
                        // null settings, where it shows unchecked.
                        isEnabled = !systemDisabled },

                // push channels
                ListItem.BlockListItem(
                        IdConstants.DEVICE_PUSH,
                        titleResId = StringConstants.DEVICE_PUSH,
                        icon = ZenbefenIcons.getDefaultIcon().value,
                        endIconResId = getStartResId(),
                        labelResId = if (notificationSettings?.isDevicePushDisabled == false) StringConstants.STATE_ENABLED else StringConstants.STATE_DISABLED).apply {
                        // Labels test == false, so null settings show Disabled. The legacy
                        // screen's switches test != true and show checked for null instead.
                        isEnabled = canBeChecked },
                ListItem.BlockListItem(
                        IdConstants.AUTOMATION_PUSH,
                        titleResId = StringConstants.AUTOMATION_PUSH,
                        subtitleResId = StringConstants.AUTOMATION_PUSH_DESCRIPTION,
                        endIconResId = getStartResId(),
                        labelResId = if (notificationSettings?.isAutomationPushDisabled == false) StringConstants.STATE_ENABLED else StringConstants.STATE_DISABLED).apply {
                        isEnabled = canBeChecked },
                ListItem.BlockListItem(
                        IdConstants.OTHER_PUSH,
                        titleResId = StringConstants.OTHER_PUSH,
                        subtitleResId = StringConstants.OTHER_PUSH_DESCRIPTION,
                        endIconResId = getStartResId(),
                        labelResId = if (notificationSettings?.isOtherPushDisabled == false) StringConstants.STATE_ENABLED else StringConstants.STATE_DISABLED).apply {
                        isEnabled = canBeChecked },

                // Alarm push
                ListItem.BlockListItem(
                        IdConstants.ALARM_PUSH,
                        titleResId = StringConstants.ALARM_PUSH,
                        subtitleResId = StringConstants.ALARM_PUSH_DESCRIPTION,
                        endIconResId = getStartResId(),
                        labelResId = if (UiPreferences.isAlarmNotificationEnabled()) StringConstants.STATE_ENABLED else StringConstants.STATE_DISABLED).apply {
                        // The alarm label comes from UiPreferences rather than the profile
                        // settings, and prefsListener changes it when that preference changes
                        // while the screen is resumed.
                        isEnabled = canBeChecked && getFeatures().isSupported },

                // client invites, partner users only
                ListItem.TextListItem(
                        IdConstants.CLIENT_INVITE_PUSH,
                        titleResId = StringConstants.CLIENT_INVITE_PUSH,
                        endIconResId = getStartResId()).apply {
                        isEnabled = canBeChecked && getZenbefenApp().accountRepository.account?.isPartnerUser() == true },
                ListItem.TitleSubtitleListItem(
                        IdConstants.SYSTEM_SETTINGS,
                        titleResId = StringConstants.SYSTEM_SETTINGS,
                        subtitleResId = StringConstants.OPEN_SYSTEM_SETTINGS,
                        endIconResId = getStartResId()).apply {
                        isEnabled = canBeChecked })
    }

    /**
     * Unregistering here pairs with the registration in onResume, so preference changes made while
     * the screen is not resumed do not touch the list. If getPreferences returns null, nothing is
     * unregistered.
     */
    override fun onPause() {
        super.onPause()

        UiPreferences.getPreferences()?.apply {
            unregisterOnSharedPreferenceChangeListener(prefsListener)
        }
    }

    /**
     * getPreferences may return null, and then no listener is attached for this resume.
     */
    override fun onResume() {
        super.onResume()

        UiPreferences.getPreferences()?.apply {
            registerOnSharedPreferenceChangeListener(prefsListener)
        }
    }
}
