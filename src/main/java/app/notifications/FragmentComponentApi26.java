/*
 * Component entry point for injecting an OreoNotificationsFragment, marked for API 26.
 */
package app.notifications;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
public interface FragmentComponentApi26 {
    void injectOreoNotificationsFragment(OreoNotificationsFragment fragment);
}
