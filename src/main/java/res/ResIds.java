package res;

import com.zenbefen.android.R;

/**
 * View and menu-item ids of the widgets' own screens.
 */
public final class ResIds {

    public static final int layout_top = R.id.layout_top;
    public static final int input = R.id.input;
    public static final int app_bar = R.id.app_bar;
    public static final int toolbar = R.id.toolbar;
    public static final int input_container = R.id.input_container;
    public static final int action_save = R.id.action_save;
    public static final int recycler_view = R.id.recycler_view;
    /** The graph's full-screen button: on the full-screen graph it closes the screen. */
    public static final int actionClose = R.id.action_full_screen;
    public static final int widgetContainer = R.id.widgetContainer;
    public static final int title = R.id.title;

    private ResIds() {
    }
}
