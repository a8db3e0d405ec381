/*
 * Gives the push settings screen's row ids fixed Java names, so rows can be found or matched by
 * these names. Each field simply holds one R.id value.
 */
package res;

import com.zenbefen.android.R;

/**
 * Row ids of the Android 13 push settings screen (NotificationSettingsFragment).
 */
public final class IdConstants {

    /**
     * Field names and resource names do not always match; for example, additionalOptions holds
     * notif_notify_offline, so match rows by the resource each field holds.
     */
    public static final int header = R.id.notif_header;
    public static final int pushDisabledInfo = R.id.notif_push_disabled_info;
    public static final int pushDisabledAction = R.id.notif_push_disabled_action;
    public static final int systemDisabledInfo = R.id.notif_system_status;
    public static final int systemNotificationSettings = R.id.notif_system_channels;
    public static final int muteNotifications = R.id.notif_mute;
    public static final int additionalOptions = R.id.notif_notify_offline;
    public static final int additionalChannels = R.id.notif_channels_header;
    public static final int devicePush = R.id.notif_device_push;
    public static final int automationPush = R.id.notif_automation_push;
    public static final int otherPush = R.id.notif_other_push;
    public static final int alarmPush = R.id.notif_alarm_push;
    public static final int clientInvitePush = R.id.notif_client_invite_push;
    public static final int appNotificationSettings = R.id.notif_system_settings;

    /**
     * The constructor is private, so the class is never instantiated and only holds constants.
     */
    private IdConstants() {
    }
}
