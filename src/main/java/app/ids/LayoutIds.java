/*
 * Names layout resources for code that inflates them, so callers use these constants instead of
 * the generated R.layout names. Each value points at a different layout, and every resource name
 * ends in _ids. The constants are in alphabetical order, so related layouts such as the tiles are
 * spread through the list rather than grouped.
 */
package app.ids;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class LayoutIds {

    /**
     * The three app bar layouts are distinct resources, so a screen must inflate the one whose
     * view ids it later reads.
     */
    public static final int appBarEmptyState = R.layout.app_bar_empty_state_ids;
    public static final int appBarRecycler = R.layout.app_bar_recycler_ids;
    public static final int appBarRefresh = R.layout.app_bar_refresh_ids;
    public static final int buttonTile = R.layout.button_tile_ids;
    public static final int circularProgress = R.layout.circular_progress_ids;
    public static final int collapsingAppBar = R.layout.collapsing_app_bar_ids;
    public static final int collapsingAppBarFragment = R.layout.collapsing_app_bar_fragment_ids;
    public static final int colorBrightnessTile = R.layout.color_brightness_tile_ids;
    public static final int constraintFrame = R.layout.constraint_frame_ids;
    /**
     * coordinatorRecycler, coordinatorRefresh and coordinatorSwipe are separate layouts. Code that
     * finds views in one of them can't assume the same ids exist in another.
     */
    public static final int coordinatorRecycler = R.layout.coordinator_recycler_ids;
    public static final int coordinatorRefresh = R.layout.coordinator_refresh_ids;
    public static final int coordinatorSwipe = R.layout.coordinator_swipe_ids;
    public static final int dimmerTile = R.layout.dimmer_tile_ids;
    public static final int emptyState = R.layout.empty_state_ids;
    public static final int fragmentContainer = R.layout.fragment_container_ids;
    public static final int gaugeTile = R.layout.gauge_tile_ids;
    public static final int groupTemplateList = R.layout.group_template_list_ids;
    public static final int iconDimmerTile = R.layout.icon_dimmer_tile_ids;
    public static final int illustrationScroll = R.layout.illustration_scroll_ids;
    public static final int imageLabelsTile = R.layout.image_labels_tile_ids;
    public static final int imageTile = R.layout.image_tile_ids;
    public static final int labelsTile = R.layout.labels_tile_ids;
    public static final int listToolbar = R.layout.list_toolbar_ids;
    public static final int loadingState = R.layout.loading_state_ids;
    public static final int materialChip = R.layout.material_chip_ids;
    public static final int pageSelect = R.layout.page_select_ids;
    public static final int pageTile = R.layout.page_tile_ids;
    public static final int progressImageList = R.layout.progress_image_list_ids;
    public static final int recyclerAppBar = R.layout.recycler_app_bar_ids;
    public static final int recyclerToolbar = R.layout.recycler_toolbar_ids;
    public static final int scrollForm = R.layout.scroll_form_ids;
    public static final int soltaNex = R.layout.solta_nex_ids;
    public static final int swipeRecycler = R.layout.swipe_recycler_ids;
    public static final int switchGroupTile = R.layout.switch_group_tile_ids;
    public static final int textInputAppBar = R.layout.text_input_app_bar_ids;
    /**
     * tileTemplate and tileTemplateList point at two separate layouts, so changing one does not
     * affect the other.
     */
    public static final int tileTemplate = R.layout.tile_template_ids;
    public static final int tileTemplateList = R.layout.tile_template_list_ids;
    public static final int zenbefenCardImage = R.layout.zenbefen_card_image_ids;

    /**
     * The private constructor keeps the class a pure holder of constants.
     */
    private LayoutIds() {
    }
}
