/*
 * Builds the notification settings screen used before notification channels, as a flat list of
 * switches. createItems turns the system notifications-enabled flag and the profile's notification
 * settings into rows. bindListAdapter attaches handlers, keyed by the same item ids, that send
 * each switch change to the view model and log an analytics event. The mute switch controls the
 * others: its state decides whether the offline row, the channel header and the three push
 * switches are enabled, and the alarm row also needs getFeatures().isSupported. The base
 * bindListAdapter runs first, then these listeners are registered.
 */
package app.notifications

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.resources.IdConstants
import app.resources.StringConstants
import app.ui.layout.getZenbefenApp
import app.ui.layout.showPanelFragment
import cc.zenbefen.theme.list.getStartResId
import com.zenbefen.android.model.additional.PushMode
import com.zenbefen.android.model.core.ProfileSettings
import push.settings.AlarmPushFragment

/**
 * The notifications fragment.
 */
class LegacyNotificationsFragment : BaseLegacyNotificationsFragment() {

    /**
     * A row only reacts to its handler if createItems built an item with the same IdConstants
     * value; every id bound here appears in the array built below.
     */
    override fun bindListAdapter(listAdapter: ZenbefenListAdapter) {
        super.bindListAdapter(listAdapter)

        // Muting flips every dependent row at once, so the rows never have to be rebuilt from the
        // view model after this call.
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.MUTE) { listItemId, checked ->
            getViewModel().setNotificationsDisabled(checked)

            // bl_selection carries the new mute state, so true means notifications were just muted
            // and false means they were just unmuted.
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_mutenotifications",
                    bundleOf("bl_selection" to checked))

            // Muting disables these rows and unmuting enables them again, as createItems does
            // (alarms also need the feature flag); each switch keeps its own checked state.
            listAdapter.findItem(IdConstants.NOTIFY_OFFLINE)?.isEnabled = !checked
            listAdapter.findItem(IdConstants.CHANNELS_HEADER)?.isEnabled = !checked
            listAdapter.findItem(IdConstants.DEVICE_PUSH)?.isEnabled = !checked
            listAdapter.findItem(IdConstants.AUTOMATION_PUSH)?.isEnabled = !checked
            listAdapter.findItem(IdConstants.OTHER_PUSH)?.isEnabled = !checked
            listAdapter.findItem(IdConstants.ALARM_PUSH)?.isEnabled = !checked && getFeatures().isSupported
            // notifyDataSetChanged redraws every row so the new enabled flags show; a row that
            // findItem does not return is skipped by the safe call.
            listAdapter.notifyDataSetChanged()
        }
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.NOTIFY_OFFLINE) { listItemId, checked ->
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationsoffline",
                    bundleOf("bl_selection" to checked))

            // The offline switch only records its own value; unlike mute it leaves every other row
            // untouched.
            getViewModel().setNotifyWhenOffline(checked)
        }

        // For the three channel switches the logged bl_selection is the PushMode name of the
        // channel, not the new checked state, which only goes to the view model.
        listAdapter.setOnListItemCheckedChangedListener(IdConstants.DEVICE_PUSH) { _, checked ->
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.DEVICES.name))

            getViewModel().setDevicePushEnabled(checked)
        }

        listAdapter.setOnListItemCheckedChangedListener(IdConstants.AUTOMATION_PUSH) { _, checked ->
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.AUTOMATION.name))

            getViewModel().setAutomationPushEnabled(checked)
        }

        listAdapter.setOnListItemCheckedChangedListener(IdConstants.OTHER_PUSH) { _, checked ->
            getZenbefenApp()
                .sessionTracker
                .trackEventWithBundle(
                    "bl_tap_notificationschannel",
                    bundleOf("bl_selection" to PushMode.GENERAL.name))

            getViewModel().setOtherPushEnabled(checked)
        }

        // The alarm row is a text row rather than a switch, so it takes a click listener and opens
        // AlarmPushFragment as a panel tagged alarm_notifs.
        listAdapter.setOnListItemClickListener(IdConstants.ALARM_PUSH) {
            showPanelFragment(AlarmPushFragment(), "alarm_notifs")
        }
    }

    /**
     * settings may be null. The channel rows then follow only the system flag, the three push
     * switches show checked because null != true, and the offline and mute switches show
     * unchecked.
     */
    override fun createItems(settings: ProfileSettings?): Array<ListItem> {
        val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val notificationSettings = settings?.notificationSettings
        // Example: system on and profile not disabled gives true. System off gives false whatever
        // the profile holds, so every channel row starts disabled.
        val channelsEnabled = notificationsEnabled && notificationSettings?.isDisabled() != true

        // status header
        val statusHeader = ListItem.HeaderListItem(IdConstants.HEADER, titleResId = StringConstants.LEGACY_HEADER)

        // mute switch
        val muteSwitch = ListItem.SwitchListItem(
                IdConstants.MUTE,
                titleResId = StringConstants.MUTE,
                isChecked = notificationsEnabled && notificationSettings?.isDisabled() == true)
        // When the system blocks notifications the mute switch reads unchecked even for a muted
        // profile, and the subtitle set here carries the system-disabled text.
        if (!notificationsEnabled) {
            // notifications are disabled in the system settings
            muteSwitch.subtitleMode = 12
            muteSwitch.subtitleResId = StringConstants.SYSTEM_DISABLED
        }

        // channels section
        val channelsHeader = ListItem.HeaderListItem(
                IdConstants.CHANNELS_HEADER,
                titleResId = StringConstants.CHANNELS_HEADER).apply {
                isEnabled = channelsEnabled }

        // Rows appear in this order: status header, mute, offline, channels header, device,
        // automation, other, alarm.
        return arrayOf(
                // status header
                statusHeader,
                muteSwitch,
                ListItem.TitleSwitchListItem(
                        IdConstants.NOTIFY_OFFLINE,
                        titleResId = StringConstants.NOTIFY_OFFLINE,
                        checked = notificationSettings?.isNotifyWhenOffline ?: false).apply {
                        isEnabled = channelsEnabled },

                // channels section
                channelsHeader,

                // push for devices
                ListItem.SwitchListItem(
                        IdConstants.DEVICE_PUSH,
                        titleResId = StringConstants.DEVICE_PUSH,
                        isChecked = notificationSettings?.isDevicePushDisabled != true).apply {
                        isEnabled = channelsEnabled },

                // automation
                ListItem.SwitchListItem(
                        IdConstants.AUTOMATION_PUSH,
                        titleResId = StringConstants.AUTOMATION_PUSH,
                        isChecked = notificationSettings?.isAutomationPushDisabled != true).apply {
                        isEnabled = channelsEnabled },

                // other
                ListItem.SwitchListItem(
                        IdConstants.OTHER_PUSH,
                        titleResId = StringConstants.OTHER_PUSH,
                        isChecked = notificationSettings?.isOtherPushDisabled != true).apply {
                        isEnabled = channelsEnabled },

                // Alarm push
                ListItem.TextListItem(
                        IdConstants.ALARM_PUSH,
                        titleResId = StringConstants.LEGACY_ALARM_PUSH,
                        endIconResId = getStartResId()).apply {
                        isEnabled = channelsEnabled && getFeatures().isSupported })
    }
}
