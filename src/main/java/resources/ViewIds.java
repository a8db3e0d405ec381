/*
 * Re-exports view ids as static constants for screens with tabs, lists and role buttons. Fields
 * that share a name with ones in Ids, such as appBar, button and toolbar, hold the same values, so
 * either class finds the same view.
 */
package resources;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ViewIds {

    public static final int actionInvite = R.id.actionInvite;
    public static final int appBar = R.id.appBar;
    public static final int button = R.id.button;
    /**
     * buttonRole1 to buttonRole3 are three separate ids, so each role button needs its own
     * constant in a lookup.
     */
    public static final int buttonRole1 = R.id.buttonRole1;
    public static final int buttonRole2 = R.id.buttonRole2;
    public static final int buttonRole3 = R.id.buttonRole3;
    public static final int contentContainer = R.id.contentContainer;
    public static final int contentLayout = R.id.contentLayout;
    public static final int emptyStub = R.id.emptyStub;
    public static final int firstTextInput = R.id.firstTextInput;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int illustration = R.id.illustration;
    public static final int itemList = R.id.itemList;
    public static final int progressLayout = R.id.progressLayout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int submit = R.id.submit;
    /**
     * swipeRefresh and Ids.refreshLayout are different ids; one cannot stand in for the other.
     */
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int textInput = R.id.textInput;
    public static final int textView = R.id.textView;
    public static final int toggle = R.id.toggle;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
