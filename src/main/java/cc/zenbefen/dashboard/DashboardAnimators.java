package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Animators of the dashboard widgets, from the app's R.
 */
public final class DashboardAnimators {

    /** Raises a shadowed button while it is pressed. */
    public static final int BUTTON_SHADOW_STATE = R.animator.dashboard_button_shadow;

    private DashboardAnimators() {
    }
}
