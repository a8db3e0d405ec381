/*
 * Gathers layout resource ids from the app's R class as constants of this package. Each field
 * holds the same value as its R.layout entry, so inflating either gives the same layout.
 */
package app.theme2;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class LayoutResources {

    public static final int ButtonAppBarRecycler = R.layout.button_app_bar_recycler;
    public static final int ButtonForm = R.layout.button_form;
    public static final int EmptyStateRefresh = R.layout.empty_state_refresh;
    public static final int FragmentAppBar = R.layout.fragment_app_bar;
    public static final int GroupRecyclerRefresh = R.layout.group_recycler_refresh;
    public static final int PlainFrameLayout = R.layout.plain_frame_layout;
    public static final int RecyclerAppBar = R.layout.recycler_app_bar_theme2;
    public static final int ScrollForm = R.layout.scroll_form_theme2;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private LayoutResources() {
    }
}
