/*
 * Maps the device online and offline message names to their R.string ids.
 */
package id;

import com.zenbefen.android.R;

/**
 * Strings of the shell's messages.
 */
public final class Strings {
    public static final int deviceOnlineMessage = R.string.shell_device_online_message;
    public static final int deviceOfflineMessage = R.string.shell_device_offline_message;

    private Strings() {
    }
}
