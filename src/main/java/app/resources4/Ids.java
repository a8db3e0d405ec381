/*
 * Gives short names to fourteen view ids, each field named as its R.id entry.
 */
package app.resources4;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class Ids {

    /**
     * An id is one int however many layouts declare it, so findViewById(appBar) finds a view only
     * within the hierarchy it is called on.
     */
    public static final int appBar = R.id.appBar;
    public static final int button = R.id.button;
    public static final int confirmPasswordInput = R.id.confirmPasswordInput;
    public static final int contentLayout = R.id.contentLayout;
    public static final int descriptionText = R.id.descriptionText;
    public static final int illustration = R.id.illustration;
    public static final int passwordInput = R.id.passwordInput;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int spacer = R.id.spacer;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int textInput = R.id.textInput;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;

    private Ids() {
    }
}
