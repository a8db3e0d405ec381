package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Flags of the dashboard widgets, from the app's R.
 */
public final class DashboardBools {

    public static final int rgb_white_only = R.bool.rgb_white_only;

    private DashboardBools() {
    }
}
