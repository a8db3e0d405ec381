/*
 * Re-exports layout ids as static constants for inflating screens and list rows, one layout per
 * field. A class of the same name in package resourceids holds a different layout, so the import
 * decides which set a caller gets.
 */
package resources;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class LayoutIds {

    /**
     * Unlike the other fields here, this one's layout name has no _resources suffix.
     */
    public static final int activitySimpleGraphFullscreen = R.layout.activity_simple_graph_fullscreen;
    public static final int illustrationForm = R.layout.illustration_form_resources;
    public static final int listItemText = R.layout.list_item_text_resources;
    public static final int listItemTextView = R.layout.list_item_text_view_resources;
    public static final int listItemTitleState = R.layout.list_item_title_state_resources;
    public static final int progressRecycler = R.layout.progress_recycler_resources;
    public static final int refreshableList = R.layout.refreshable_list_resources;
    public static final int secondaryTextItem = R.layout.secondary_text_item_resources;
    public static final int settingsForm = R.layout.settings_form_resources;
    public static final int singleTextItem = R.layout.single_text_item_resources;
    public static final int swipeRecycler = R.layout.swipe_recycler_resources;
    public static final int tabbedFragment = R.layout.tabbed_fragment_resources;
    public static final int titleStateEndItem = R.layout.title_state_end_item_resources;

    private LayoutIds() {
    }
}
