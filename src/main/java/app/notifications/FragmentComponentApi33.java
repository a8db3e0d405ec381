/*
 * Component entry point for injecting a NotificationSettingsFragment, marked for API 33 targets.
 */
package app.notifications;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.TIRAMISU)
public interface FragmentComponentApi33 {
    void injectNotificationSettingsFragment(NotificationSettingsFragment fragment);
}
