/*
 * Names the string ids of the push settings screens; twelve fields share their names with row ids
 * in IdConstants, and the rest have no row id of that name: the LEGACY_ and _DESCRIPTION fields,
 * SYSTEM_PAUSED, SYSTEM_DISABLED, OPEN_SYSTEM_SETTINGS and the two STATE_ fields.
 */
package app.resources;

import com.zenbefen.android.R;

/**
 * Texts of the push settings screens (LegacyNotificationsFragment, OreoNotificationsFragment).
 */
public final class StringConstants {

    public static final int HEADER = R.string.notif_header;
    /**
     * LEGACY_HEADER and LEGACY_ALARM_PUSH are resources separate from HEADER and ALARM_PUSH, so
     * changing the text of one leaves the other as it is.
     */
    public static final int LEGACY_HEADER = R.string.notif_legacy_header;
    public static final int SYSTEM_STATUS = R.string.notif_system_status;
    public static final int SYSTEM_PAUSED = R.string.notif_system_paused;
    public static final int SYSTEM_DISABLED = R.string.notif_system_disabled;
    public static final int SYSTEM_CHANNELS = R.string.notif_system_channels;
    public static final int OPEN_SYSTEM_SETTINGS = R.string.notif_open_system_settings;
    public static final int MUTE = R.string.notif_mute;
    public static final int NOTIFY_OFFLINE = R.string.notif_notify_offline;
    public static final int CHANNELS_HEADER = R.string.notif_channels_header;
    public static final int DEVICE_PUSH = R.string.notif_device_push;
    public static final int AUTOMATION_PUSH = R.string.notif_automation_push;
    public static final int AUTOMATION_PUSH_DESCRIPTION = R.string.notif_automation_push_description;
    public static final int OTHER_PUSH = R.string.notif_other_push;
    public static final int OTHER_PUSH_DESCRIPTION = R.string.notif_other_push_description;
    public static final int ALARM_PUSH = R.string.notif_alarm_push;
    public static final int ALARM_PUSH_DESCRIPTION = R.string.notif_alarm_push_description;
    public static final int LEGACY_ALARM_PUSH = R.string.notif_legacy_alarm_push;
    public static final int CLIENT_INVITE_PUSH = R.string.notif_client_invite_push;
    public static final int SYSTEM_SETTINGS = R.string.notif_app_settings;
    /**
     * STATE_ENABLED and STATE_DISABLED hold the resources named notif_state_on and
     * notif_state_off.
     */
    public static final int STATE_ENABLED = R.string.notif_state_on;
    public static final int STATE_DISABLED = R.string.notif_state_off;

    private StringConstants() {
    }
}
