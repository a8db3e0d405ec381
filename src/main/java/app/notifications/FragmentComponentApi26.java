package app.notifications;

import android.annotation.TargetApi;

@TargetApi(26)
public interface FragmentComponentApi26 {
    /**
     * Called once from BaseNotificationsFragment.injectIfNeeded, so the generated component must
     * implement this interface.
     */
    void injectOreoNotificationsFragment(OreoNotificationsFragment fragment);
}
