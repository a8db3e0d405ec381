/*
 * Maps names to R.layout ids; each constant equals its R field.
 */
package id;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class LayoutIds {

    /**
     * These eight point at layouts whose resource names end in "_id", and each constant drops that
     * suffix.
     */
    public static final int buttonText = R.layout.button_text_id;
    public static final int chip = R.layout.chip_id;
    public static final int coordinatorScreen = R.layout.coordinator_screen_id;
    public static final int emptyState = R.layout.empty_state_id;
    public static final int fragmentContainer = R.layout.fragment_container_id;
    public static final int listScreen = R.layout.list_screen_id;
    public static final int pickerScreen = R.layout.picker_screen_id;
    public static final int recyclerScreen = R.layout.recycler_screen_id;

    private LayoutIds() {
    }

    /**
     * These three use the layout's own name. Their place after the constructor does not change
     * their values.
     */
    public static final int button = R.layout.button;
    public static final int toolbarProgress = R.layout.toolbar_progress;
    public static final int toolbarProgressWebView = R.layout.toolbar_progress_web_view;
}
