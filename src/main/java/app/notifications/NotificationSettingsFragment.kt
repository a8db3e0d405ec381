/*
 * Builds the Android 13 notification settings list and wires each row to an action. createItems
 * derives every row's isEnabled from four gates: the runtime permission reported by pushCallbacks,
 * system notifications being on, notifications not being paused, and the profile's mute flag.
 * bindListAdapter attaches handlers keyed by row id; most log an analytics event and then open a
 * panel fragment or a system settings screen. The permission helper is attached in onCreate and
 * detached in onDestroy, and its results trigger refreshSettings. A SharedPreferences listener,
 * active only between onResume and onPause, updates the alarm row's label in place.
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
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import cc.zenbefen.theme.list.getStartResId
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.notification.NotificationChannels
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.logging.LogManager
import push.settings.AlarmPushFragment
import push.settings.AutomationPushFragment
import push.settings.DevicePushFragment
import push.settings.GeneralPushFragment
import res.IdConstants
import res.StringConstants
import app.ui.layout.NotificationPermissionHelper
import app.ui.layout.getZenbefenApp
import app.ui.layout.showPanelFragment

/*
Android 13 notification settings.
 */
@TargetApi(Build.VERSION_CODES.TIRAMISU)
class NotificationSettingsFragment : HiltFragmentApi33() {
    /**
     * Lazy, so requireContext is not called until first use, which happens in the client invite
     * click handler, after the fragment is attached.
     */
    private val channelManager by lazy { NotificationChannels.createSupport(requireContext()) }
    /**
     * Both lambdas call refreshSettings, so whichever outcome the helper reports, createItems runs
     * again and the permission-dependent rows are re-evaluated.
     */
    private val pushCallbacks by lazy {
        NotificationPermissionHelper(
            { refreshSettings() },
            { refreshSettings() }
        )
    }
    /**
     * Kept in a field so that the same instance is registered and unregistered; SharedPreferences
     * holds listeners weakly, so this reference also keeps the listener alive.
     */
    private val prefsListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            if (key == "app_alarm_notification") {
                // Only that key reacts. A missing value reads as false, so the alarm row gets
                // stateOff.
                listAdapter?.setItemIcon(
                    IdConstants.alarmPush,
                    if (preferences.getBoolean(key, false)) StringConstants.stateOn else StringConstants.stateOff
                )
            }
        }
    }

    /**
     * super runs first, then handlers are attached by row id; rows with no handler here only
     * display state.
     */
    override fun bindListAdapter(listAdapter: ZenbefenListAdapter) {
        super.bindListAdapter(listAdapter)

        listAdapter.setOnListItemClickListener(IdConstants.pushDisabledAction) {
            pushCallbacks.ensurePermission()
        }
        listAdapter.setOnListItemClickListener(IdConstants.systemNotificationSettings) {
            openAppNotificationSettings()
        }
        // isChecked true means notifications are muted, and the choice is stored through viewModel
        // before the dependent rows are changed locally.
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.muteNotifications) { _, isChecked ->
            viewModel.setNotificationsDisabled(isChecked)
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_mutenotifications",
                bundleOf("bl_selection" to isChecked)
            )

            // Each dependent row gets the opposite of the mute state, without waiting for a
            // rebuild. Muting sets every row false. Unmuting sets most rows true, but client
            // invite needs a partner account and alarm needs features.isSupported, matching the
            // extra conditions in createItems.
            listAdapter.setItemChecked(IdConstants.additionalOptions, !isChecked)
            listAdapter.setItemChecked(IdConstants.appNotificationSettings, !isChecked)
            listAdapter.setItemChecked(IdConstants.additionalChannels, !isChecked)
            listAdapter.setItemChecked(IdConstants.devicePush, !isChecked)
            listAdapter.setItemChecked(IdConstants.automationPush, !isChecked)
            listAdapter.setItemChecked(
                IdConstants.clientInvitePush,
                !isChecked && getZenbefenApp().accountRepository.account?.isPartnerUser == true
            )
            listAdapter.setItemChecked(IdConstants.otherPush, !isChecked)
            listAdapter.setItemChecked(IdConstants.alarmPush, !isChecked && features.isSupported)
        }
        listAdapter.setOnListItemClickListener(IdConstants.appNotificationSettings) {
            openAppNotificationSettings()
        }
        // The panel rows share one pattern: log the matching PushMode name as bl_selection, then
        // show the panel fragment under its own tag.
        listAdapter.setOnListItemClickListener(IdConstants.devicePush) {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.DEVICES.name)
            )
            showPanelFragment(DevicePushFragment(), "device_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.automationPush) {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.AUTOMATION.name)
            )
            showPanelFragment(AutomationPushFragment(), "automation_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.otherPush) {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.GENERAL.name)
            )
            showPanelFragment(GeneralPushFragment(), "other_notifs")
        }
        // The alarm row logs the literal "CRITICAL" rather than a PushMode name.
        listAdapter.setOnListItemClickListener(IdConstants.alarmPush) {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to "CRITICAL")
            )
            showPanelFragment(AlarmPushFragment(), "alarm_notifs")
        }
        listAdapter.setOnListItemClickListener(IdConstants.clientInvitePush) {
            getZenbefenApp().sessionTracker.logEventWithBundle(
                "bl_tap_notificationschannel",
                bundleOf("bl_selection" to PushMode.CLIENT_INVITE.name)
            )
            // create the channel, then open its system settings
            NotificationChannels.createPushChannel(channelManager, requireContext(), PushMode.CLIENT_INVITE)
            // Opens the system screen for the client invite channel. If no activity handles that
            // intent, openSettings falls back to the app details screen.
            openSettings(
                NotificationChannels.createChannelSettingsIntent(
                    requireContext(),
                    NotificationChannels.channelIdFor(PushMode.CLIENT_INVITE)
                )
            )
        }
    }

    /**
     * Shared by the systemNotificationSettings and appNotificationSettings rows.
     */
    private fun openAppNotificationSettings() = openSettings(AppNotificationIntents.createIntent(requireContext()))

    /**
     * Opens a notification settings screen. Some devices have no handler for its action; the app
     * details screen is the fallback, because it is always reachable for a package.
     */
    private fun openSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The failure is logged, and the user still reaches a settings screen through the
            // fallback below.
            LogManager.logError("Settings", "tiramisu", e)
            // The data URI uses the package scheme with this app's own package name.
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", requireContext().packageName, null)
                )
            )
        }
    }

    override fun createItems(profileSettings: ProfileSettings?): Array<ListItem> {
        // If context is null, notificationManager is null and paused below evaluates to false.
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val generalEnabled = NotificationManagerCompat.from(requireContext())
            .areNotificationsEnabled()
        // areNotificationsPaused exists only from API level 29, hence the SDK check.
        val paused = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            notificationManager?.areNotificationsPaused() == true
        // This is true only while permission is held, so a missing permission shows the permission
        // rows instead of the system rows. Example: permission granted but notifications blocked
        // in system settings gives systemBlocked true. The system info and settings rows are then
        // enabled, the mute switch is disabled and subItemEnabled is false.
        val systemBlocked = pushCallbacks.hasPermission() && (!generalEnabled || paused)
        // A null profile or null notificationSettings yields false, which disables every sub item.
        val settingsEnabled = profileSettings?.notificationSettings?.isDisabled == false
        // Every per-channel row needs all four gates: permission, system enabled, not paused and
        // not muted.
        val subItemEnabled = pushCallbacks.hasPermission() && generalEnabled && !paused && settingsEnabled

        // Rows run from the header through the permission pair, the system pair, the mute switch
        // and the per-channel rows to the app settings row. Channel labels show stateOn only when
        // the matching disabled flag is exactly false, so null shows stateOff. The alarm label
        // comes from UiPreferences, not from the profile.
        return arrayOf(
            ListItem.HeaderListItem(id = IdConstants.header, titleResId = StringConstants.notificationsHeader),
            ListItem.TitleSubtitleListItem(
                id = IdConstants.pushDisabledInfo,
                titleResId = StringConstants.pushDisabledTitle,
                subtitleResId = StringConstants.pushDisabledDescription
            ).apply { isEnabled = !pushCallbacks.hasPermission() },
            ListItem.TextListItem(
                id = IdConstants.pushDisabledAction,
                titleResId = StringConstants.pushDisabledAction,
                endIconResId = getStartResId()
            ).apply { isEnabled = !pushCallbacks.hasPermission() },
            ListItem.TitleSubtitleListItem(
                id = IdConstants.systemDisabledInfo,
                titleResId = if (paused) StringConstants.notificationsPausedTitle else StringConstants.notificationsOffTitle,
                subtitleResId = StringConstants.systemDisabledDescription
            ).apply { isEnabled = systemBlocked },
            ListItem.TitleSubtitleListItem(
                id = IdConstants.systemNotificationSettings,
                titleResId = StringConstants.openSystemSettings,
                subtitleResId = StringConstants.systemSettingsHint,
                endIconResId = getStartResId()
            ).apply { isEnabled = systemBlocked },
            ListItem.SwitchListItem(
                id = IdConstants.muteNotifications,
                titleResId = StringConstants.muteNotifications,
                isChecked = profileSettings?.notificationSettings?.isDisabled == true
            ).apply { isEnabled = pushCallbacks.hasPermission() && !systemBlocked },
            ListItem.BlockListItem(
                id = IdConstants.devicePush,
                titleResId = StringConstants.devicePush,
                icon = ZenbefenIcons.getDefaultIcon().value,
                labelResId = if (profileSettings?.notificationSettings?.isDevicePushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled },
            ListItem.BlockListItem(
                id = IdConstants.automationPush,
                titleResId = StringConstants.automationPush,
                subtitleResId = StringConstants.automationPushDescription,
                labelResId = if (profileSettings?.notificationSettings?.isAutomationPushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled },
            ListItem.BlockListItem(
                id = IdConstants.otherPush,
                titleResId = StringConstants.otherPush,
                subtitleResId = StringConstants.otherPushDescription,
                labelResId = if (profileSettings?.notificationSettings?.isOtherPushDisabled == false) StringConstants.stateOn else StringConstants.stateOff,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled },
            ListItem.BlockListItem(
                id = IdConstants.alarmPush,
                titleResId = StringConstants.alarmPush,
                subtitleResId = StringConstants.alarmPushDescription,
                labelResId = if (UiPreferences.isAlarmNotificationEnabled()) StringConstants.stateOn else StringConstants.stateOff,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled && features.isSupported },
            ListItem.TextListItem(
                id = IdConstants.clientInvitePush,
                titleResId = StringConstants.clientInvitePush,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled && getZenbefenApp().accountRepository.account?.isPartnerUser == true },
            ListItem.TitleSubtitleListItem(
                id = IdConstants.appNotificationSettings,
                titleResId = StringConstants.appNotificationSettings,
                subtitleResId = StringConstants.systemSettingsHint,
                endIconResId = getStartResId()
            ).apply { isEnabled = subItemEnabled },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so it survives view recreation.
        pushCallbacks.attachToFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachToFragment in onCreate, so the helper is bound for the whole fragment
        // lifetime.
        pushCallbacks.detach()
    }

    override fun onPause() {
        super.onPause()
        // Changes made while paused are not delivered to prefsListener. If getPreferences returns
        // null, nothing is unregistered.
        UiPreferences.getPreferences()?.unregisterOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume to match the unregister in onPause. If getPreferences returns
        // null, the alarm label does not react to changes.
        UiPreferences.getPreferences()?.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    /**
     * Named companion object: createIntent is private but still callable from the enclosing class.
     */
    companion object AppNotificationIntents {
        /**
         * @return Settings intent for app notifications.
         */
        private fun createIntent(context: Context): Intent =
            Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
                // EXTRA_APP_PACKAGE tells the settings screen which app's notification settings to
                // open.
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
    }
}
