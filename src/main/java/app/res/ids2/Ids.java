/*
 * Holds view ids from R.id as constants under plain names; the private constructor keeps the class
 * from being instantiated.
 */
package app.res.ids2;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class Ids {

    /**
     * Each constant copies the same-named R.id value, so a renamed layout id needs a matching
     * change here.
     */
    public static final int appBar = R.id.appBar;
    public static final int button = R.id.button;
    public static final int container = R.id.container;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int illustration = R.id.illustration;
    public static final int list = R.id.list;
    public static final int progress = R.id.progress;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int stub = R.id.stub;
    public static final int tabLayout = R.id.tabLayout;
    public static final int textInput = R.id.textInput;
    public static final int toolbar = R.id.toolbar;

    private Ids() {
    }
}
