package app.notifications

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import cc.zenbefen.theme.list.getStartResId
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.notification.NotificationHelper
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.logging.LogManager
import push.AlarmPushFragment
import push.AutomationPushFragment
import push.settings.DevicePushFragment
import push.settings.GeneralPushFragment
import res.IdConstants
import res.StringConstants
import ui.PushCallbacks
import ui.zenbefenApp
import ui.showPanelFragment

/*
Android 13 notification settings.
 */
@TargetApi(Build.VERSION_CODES.TIRAMISU)
class NotificationSettingsFragment : BaseListFragment() {
    /**
     * Lazy because requireContext() fails before the fragment is attached. It is first touched
     * from a click handler, when a context exists.
     */
    private val channelManager by lazy { NotificationHelper.createSupport(requireContext()) }
    private val pushCallbacks by lazy {
        // Both callbacks rebuild the list, since a push-state change affects the enabled flags of
        // nearly every row.
        PushCallbacks(
            { refreshSettings() },
            { refreshSettings() }
        )
    }
    private val prefsListener by lazy {
        // Keeps the alarm badge in sync when the alarm preference changes elsewhere, for example
        // in the alarm panel, without rebuilding the whole list. A missing value reads as off.
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            if (key == "app_alarm_notification") {
                listAdapter?.setItemIcon(
                    IdConstants.alarmPush,
                    if (preferences.getBoolean(key, false)) StringConstants.stateOn else StringConstants.stateOff
                )
            }
        }
    }

    override fun setupListAdapter(listAdapter: ZenbefenListAdapter) {
        super.setupListAdapter(listAdapter)

        listAdapter.setOnListItemClickListener(IdConstants.pushDisabledAction) {
            pushCallbacks.playSound()
        }
        listAdapter.setOnListItemClickListener(IdConstants.systemNotificationSettings) {
            // Some devices have no handler for the app-notification settings action. The app
            // details screen is the fallback, because it is always reachable for a package.
            try {
                startActivity(AppNotificationIntents.createIntent(requireContext()))
            } catch (e: ActivityNotFoundException) {
                LogManager.logError("Settings", "tiramisu", e)
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
        }
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.muteNotifications) { _, isChecked ->
            settingsViewModel.setNotificationsDisabled(isChecked)
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_mutenotifications",
                bundleOf("bl_selection" to isChecked)
            )

            // Mirrors subItemEnabled locally so the rows react at once to the mute switch, without
            // waiting for the view model to rebuild the list. The OS and push gates are not
            // re-checked here; the switch is itself only enabled when those pass.
            listAdapter.setItemChecked(IdConstants.additionalOptions, !isChecked)
            listAdapter.setItemChecked(IdConstants.appNotificationSettings, !isChecked)
            listAdapter.setItemChecked(IdConstants.additionalChannels, !isChecked)
            listAdapter.setItemChecked(IdConstants.devicePush, !isChecked)
            listAdapter.setItemChecked(IdConstants.automationPush, !isChecked)
            // Client-invite stays unavailable for non-partner accounts even when unmuted, matching
            // the rule in buildSettingItems. A missing account value counts as non-partner.
            listAdapter.setItemChecked(
                IdConstants.clientInvitePush,
                !isChecked && zenbefenApp.accountLiveData.value?.isPartnerUser == true
            )
            listAdapter.setItemChecked(IdConstants.otherPush, !isChecked)
            // Alarm row also depends on the feature flag, as in buildSettingItems.
            listAdapter.setItemChecked(IdConstants.alarmPush, !isChecked && featureFlags.isEnabled)
        }
        // Unlike the system-settings row, this has no fallback, so a missing handler throws
        // ActivityNotFoundException here.
        listAdapter.setOnListItemClickListener(IdConstants.appNotificationSettings) {
            startActivity(
                AppNotificationIntents.createIntent(requireContext())
            )
        }
        listAdapter.setOnListItemClickListener(IdConstants.devicePush) {
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.DEVICES.name)
            )
            showPanelFragment(this@NotificationSettingsFragment, DevicePushFragment(), "device_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.automationPush) {
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.AUTOMATION.name)
            )
            showPanelFragment(this@NotificationSettingsFragment, AutomationPushFragment(), "automation_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.otherPush) {
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.GENERAL.name)
            )
            showPanelFragment(this@NotificationSettingsFragment, GeneralPushFragment(), "other_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.alarmPush) {
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to "CRITICAL")
            )
            showPanelFragment(this@NotificationSettingsFragment, AlarmPushFragment(), "alarm_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.clientInvitePush) {
            zenbefenApp.analyticsTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.CLIENT_INVITE.name)
            )
            // create the channel, then open its system settings
            NotificationHelper.createPushChannel(channelManager, requireContext(), PushMode.CLIENT_INVITE)
            // Same fallback as the system-settings row if the channel settings screen cannot be
            // resolved.
            try {
                startActivity(
                    NotificationHelper.createChannelSettingsIntent(
                        requireContext(),
                        NotificationHelper.channelIdFor(PushMode.CLIENT_INVITE)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                LogManager.logError("Settings", "tiramisu", e)
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    )
                )
            }
        }
    }

    override fun buildSettingItems(profileSettings: ProfileSettings?): Array<ListItem> {
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val generalEnabled = NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()
        // areNotificationsPaused exists only from API Q, so older versions count as never paused.
        val pausedEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            notificationManager?.areNotificationsPaused() == true
        // Shows the "system disabled" block only while in-app push works but the OS blocks
        // delivery, either with notifications off for the app or paused (Q+). With push disabled
        // in-app, the push-disabled rows cover that state instead.
        val pushEnabled = pushCallbacks.isEnabled && (!generalEnabled || pausedEnabled)
        // Compared with false rather than negated, so a null settings object counts as "not
        // enabled" instead of throwing or defaulting to enabled.
        val settingsEnabled = profileSettings?.notificationSettings?.isDisabled == false
        // Channel rows are clickable only when every gate is open: in-app push on, OS
        // notifications on and not paused, and mute explicitly off. A null profile or null
        // notificationSettings gives false, so the rows stay disabled until settings load.
        val subItemEnabled = pushCallbacks.isEnabled && generalEnabled && !pausedEnabled && settingsEnabled

        return arrayOf(
            ListItem.HeaderListItem(id = IdConstants.header, title = StringConstants.notificationsHeader),
            ListItem.TitleSubtitleListItem(
                id = IdConstants.pushDisabledInfo,
                title = StringConstants.pushDisabledTitle,
                subTitle = StringConstants.pushDisabledDescription,
                enabled = !pushCallbacks.isEnabled,
            ),
            ListItem.TextListItem(
                id = IdConstants.pushDisabledAction,
                title = StringConstants.pushDisabledAction,
                imageId = getStartResId(),
                enabled = !pushCallbacks.isEnabled,
            ),
            ListItem.TitleSubtitleListItem(
                id = IdConstants.systemDisabledInfo,
                title = if (pausedEnabled) StringConstants.notificationsPausedTitle else StringConstants.notificationsOffTitle,
                subTitle = StringConstants.systemDisabledDescription,
                enabled = pushEnabled,
            ),
            ListItem.TextListItem(
                id = IdConstants.systemNotificationSettings,
                title = StringConstants.openSystemSettings,
                subtitle = StringConstants.systemSettingsHint,
                imageId = getStartResId(),
                enabled = pushEnabled
            ),
            ListItem.SwitchListItem(
                id = IdConstants.muteNotifications,
                title = StringConstants.muteNotifications,
                checked = profileSettings?.notificationSettings?.isDisabled == true,
                enabled = pushCallbacks.isEnabled && !pushEnabled
            ),
            ListItem.BlockListItem(
                id = IdConstants.devicePush,
                title = StringConstants.devicePush,
                imageName = ZenbefenIcons.getDefaultIcon().resourceName,
                badge = if (profileSettings?.notificationSettings?.isDevicePushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                imageId = getStartResId(),
                enabled = subItemEnabled
            ),
            ListItem.BlockListItem(
                id = IdConstants.automationPush,
                title = StringConstants.automationPush,
                subtitle = StringConstants.automationPushDescription,
                badge = if (profileSettings?.notificationSettings?.isAutomationPushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                imageId = getStartResId(),
                enabled = subItemEnabled
            ),
            ListItem.BlockListItem(
                id = IdConstants.otherPush,
                title = StringConstants.otherPush,
                subtitle = StringConstants.otherPushDescription,
                badge = if (profileSettings?.notificationSettings?.isOtherPushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                imageId = getStartResId(),
                enabled = subItemEnabled
            ),
            ListItem.BlockListItem(
                id = IdConstants.alarmPush,
                title = StringConstants.alarmPush,
                subtitle = StringConstants.alarmPushDescription,
                badge = if (UiPreferences.isAlarmNotificationEnabled()) StringConstants.stateOn else StringConstants.stateOff,
                imageId = getStartResId(),
                enabled = subItemEnabled && featureFlags.isEnabled
            ),
            ListItem.TextListItem(
                id = IdConstants.clientInvitePush,
                title = StringConstants.clientInvitePush,
                imageId = getStartResId(),
                enabled = subItemEnabled && zenbefenApp.accountLiveData.value?.isPartnerUser == true,
            ),
            ListItem.TextListItem(
                id = IdConstants.appNotificationSettings,
                title = StringConstants.appNotificationSettings,
                subtitle = StringConstants.systemSettingsHint,
                imageId = getStartResId(),
                enabled = subItemEnabled,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate but removed in onDestroyView. A fragment whose view is recreated
        // after being kept on the back stack will not register again.
        pushCallbacks.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pushCallbacks.unregister()
    }

    override fun onPause() {
        super.onPause()
        UiPreferences.preferences?.unregisterOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed and removed in onPause, so badge updates never reach an
        // adapter whose view is gone.
        UiPreferences.preferences?.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    /**
     * Named companion so setupListAdapter can call createIntent with a qualified name. Being
     * private, it is only reachable from this class.
     */
    companion object AppNotificationIntents {
        /**
         * @return Settings intent for app notifications.
         */
        private fun createIntent(context: Context): Intent =
            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                // The action string is used literally, and the package extra tells Settings which
                // app's notification page to open.
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
    }
}
