/*
 * Exposes three string resource ids as constants, each assigned once in a static initializer.
 */
package app.push;

import com.zenbefen.android.R;

public final class StringIds {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = R.string.zenbefen_device_service_name;
        secondId = R.string.noti_notify_services;
        thirdId = R.string.noti_notify_services_description;
    }
}
