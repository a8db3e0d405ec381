package res;

import com.zenbefen.android.R;

/**
 * View and menu-item ids of the time input screen.
 */
public final class ViewIds {

    public static final int start_layout = R.id.start_layout;
    public static final int stop_layout = R.id.stop_layout;
    public static final int timezone_layout = R.id.timezone_layout;
    public static final int days_layout = R.id.days_layout;
    public static final int app_bar = R.id.app_bar;
    public static final int tool_bar = R.id.tool_bar;
    public static final int action_done = R.id.action_done;
    public static final int layout_bottom = R.id.layout_bottom;
    public static final int layout_top = R.id.layout_top;
    public static final int action_close_fullscreen = R.id.action_close_fullscreen;
    /** The video widget's own button that opens the full-screen video. */
    public static final int action_fullscreen = R.id.actionButton;

    private ViewIds() {
    }
}
