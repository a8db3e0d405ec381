package app.notifications;

import android.annotation.TargetApi;

@TargetApi(33)
public interface FragmentComponentApi33 {
    /**
     * Called once from HiltFragmentApi33.injectIfNeeded, so the generated component must implement
     * this interface.
     */
    void injectNotificationSettingsFragment(NotificationSettingsFragment fragment);
}
