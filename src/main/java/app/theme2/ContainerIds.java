/*
 * Gathers view ids from the app's R class under one name in this package. Each constant holds the
 * same value as its R.id field, so a lookup by either finds the same view.
 */
package app.theme2;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ContainerIds {

    public static final int appBar = R.id.appBar;
    public static final int button = R.id.button;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentLayout = R.id.contentLayout;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int groupRecyclerView = R.id.groupRecyclerView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int toolbar = R.id.toolbar;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ContainerIds() {
    }
}
