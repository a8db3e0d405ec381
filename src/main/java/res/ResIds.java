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

    private ResIds() {
    }
}
