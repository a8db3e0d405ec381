/*
 * Gives layout resources Java names in package res; each field copies one R.layout value when the
 * class is initialized, and the private constructor stops instances. In the first run, each
 * resource name is the field's words in snake case with _res added, so buttonCard holds
 * button_card_res.
 */
package res;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int altForm = R.layout.alt_form_res;
    public static final int appBarList = R.layout.app_bar_list_res;
    public static final int appBarListAlt = R.layout.app_bar_list_alt_res;
    public static final int appBarListOther = R.layout.app_bar_list_other_res;
    public static final int buttonCard = R.layout.button_card_res;
    public static final int chip = R.layout.chip_res;
    public static final int chipCard = R.layout.chip_card_res;
    public static final int chipCardAlt = R.layout.chip_card_alt_res;
    /**
     * constraint_map, coordinator_layout, frame_layout and map_view are already in snake case, so
     * their resource names only add _res.
     */
    public static final int constraint_map = R.layout.constraint_map_res;
    public static final int coordinator_layout = R.layout.coordinator_layout_res;
    public static final int dualFragment = R.layout.dual_fragment_res;
    public static final int emptyState = R.layout.empty_state_res;
    public static final int form = R.layout.form_res;
    public static final int formScroll = R.layout.form_scroll_res;
    public static final int fragmentHost = R.layout.fragment_host_res;
    public static final int frame_layout = R.layout.frame_layout_res;
    /**
     * Layouts.map_view is the layout map_view_res, not the view id Ids.map_view; both names exist
     * in package res.
     */
    public static final int map_view = R.layout.map_view_res;
    public static final int passwordScreen = R.layout.password_screen_res;
    public static final int progress = R.layout.progress_res;
    public static final int progressChipCard = R.layout.progress_chip_card_res;
    public static final int recyclerRefresh = R.layout.recycler_refresh_res;
    public static final int recyclerToolbar = R.layout.recycler_toolbar_res;
    public static final int stubRecyclerRefresh = R.layout.stub_recycler_refresh_res;
    public static final int stubRecyclerRefreshProgress = R.layout.stub_recycler_refresh_progress_res;
    public static final int twoImage = R.layout.two_image_res;

    private Layouts() {
    }

    /**
     * In the second run most fields keep their resource names, but fragment_container and
     * refreshable_list hold resources ending in _res_layouts.
     */
    public static final int fragment_container = R.layout.fragment_container_res_layouts;
    public static final int map_detail = R.layout.map_detail;
    public static final int options = R.layout.options;
    public static final int recycler_bar = R.layout.recycler_bar;
    public static final int recycler_header = R.layout.recycler_header;
    public static final int recycler_toolbar2 = R.layout.recycler_toolbar2;
    public static final int recycler_top_bar = R.layout.recycler_top_bar;
    public static final int refreshable_list = R.layout.refreshable_list_res_layouts;
    public static final int refreshable_stub = R.layout.refreshable_stub;
    public static final int text_input_scroll = R.layout.text_input_scroll;
}
