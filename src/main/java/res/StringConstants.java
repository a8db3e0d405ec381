/*
 * Gives the texts of the push settings screen Java names in package res; each field copies one
 * R.string value when the class is initialized, and the private constructor stops instances.
 * Several fields share names with IdConstants, such as muteNotifications, devicePush,
 * pushDisabledAction and clientInvitePush, but these hold R.string values rather than row ids.
 */
package res;

import com.zenbefen.android.R;

/**
 * Texts of the Android 13 push settings screen (NotificationSettingsFragment).
 */
public final class StringConstants {

    /**
     * Field names follow the screen's wording rather than the resource names: notificationsHeader
     * holds notif_header, and systemDisabledDescription holds notif_system_disabled.
     */
    public static final int notificationsHeader = R.string.notif_header;
    public static final int pushDisabledTitle = R.string.notif_push_disabled_title;
    public static final int pushDisabledDescription = R.string.notif_push_disabled_description;
    public static final int pushDisabledAction = R.string.notif_push_disabled_action;
    public static final int notificationsPausedTitle = R.string.notif_paused_title;
    public static final int notificationsOffTitle = R.string.notif_off_title;
    public static final int systemDisabledDescription = R.string.notif_system_disabled;
    public static final int openSystemSettings = R.string.notif_open_system_settings;
    public static final int systemSettingsHint = R.string.notif_system_settings_hint;
    public static final int muteNotifications = R.string.notif_mute;
    public static final int devicePush = R.string.notif_device_push;
    public static final int automationPush = R.string.notif_automation_push;
    public static final int automationPushDescription = R.string.notif_automation_push_description;
    public static final int otherPush = R.string.notif_other_push;
    public static final int otherPushDescription = R.string.notif_other_push_description;
    public static final int alarmPush = R.string.notif_alarm_push;
    public static final int alarmPushDescription = R.string.notif_alarm_push_description;
    public static final int clientInvitePush = R.string.notif_client_invite_push;
    /**
     * appNotificationSettings here holds notif_app_settings, while
     * IdConstants.appNotificationSettings is the row id notif_system_settings.
     */
    public static final int appNotificationSettings = R.string.notif_app_settings;
    public static final int stateOn = R.string.notif_state_on;
    public static final int stateOff = R.string.notif_state_off;

    private StringConstants() {
    }
}
