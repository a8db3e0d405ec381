/*
 * Names the view ids of the push settings rows; each field here has a field of the same name in
 * StringConstants, for example MUTE here and MUTE there, which holds R.string.notif_mute.
 */
package app.resources;

import com.zenbefen.android.R;

/**
 * Row ids of the push settings screens (LegacyNotificationsFragment, OreoNotificationsFragment).
 */
public final class IdConstants {

    public static final int HEADER = R.id.notif_header;
    public static final int SYSTEM_STATUS = R.id.notif_system_status;
    public static final int SYSTEM_CHANNELS = R.id.notif_system_channels;
    public static final int MUTE = R.id.notif_mute;
    public static final int NOTIFY_OFFLINE = R.id.notif_notify_offline;
    public static final int CHANNELS_HEADER = R.id.notif_channels_header;
    public static final int DEVICE_PUSH = R.id.notif_device_push;
    public static final int AUTOMATION_PUSH = R.id.notif_automation_push;
    public static final int OTHER_PUSH = R.id.notif_other_push;
    public static final int ALARM_PUSH = R.id.notif_alarm_push;
    public static final int CLIENT_INVITE_PUSH = R.id.notif_client_invite_push;
    /**
     * SYSTEM_SETTINGS is R.id.notif_system_settings, while its namesake in StringConstants holds
     * the string named notif_app_settings.
     */
    public static final int SYSTEM_SETTINGS = R.id.notif_system_settings;

    private IdConstants() {
    }
}
