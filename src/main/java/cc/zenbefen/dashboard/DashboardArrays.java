package cc.zenbefen.dashboard;

import com.zenbefen.android.R;

/**
 * Arrays of the dashboard widgets, from the app's R.
 */
public final class DashboardArrays {

    public static final int rgb_animation_colors = R.array.rgb_animation_colors;

    private DashboardArrays() {
    }
}
