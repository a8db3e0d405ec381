/*
 * Re-exports view ids as static int constants, so views can be looked up by these names. Each
 * field copies the id of the same name and nothing else. The class holds no state, and its private
 * constructor keeps it from being instantiated.
 */
package resources;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class Ids {

    public static final int action = R.id.action;
    public static final int actionMenu = R.id.actionMenu;
    public static final int appBar = R.id.appBar;
    public static final int barrier = R.id.barrier;
    public static final int button = R.id.button;
    /**
     * container here and in resourceids.ResIds read the same id, so either constant finds the same
     * view.
     */
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    /**
     * The One, Two and Three suffixes name separate ids, so swapping two of them switches which
     * view a lookup finds.
     */
    public static final int dualInputOne = R.id.dualInputOne;
    public static final int dualInputTwo = R.id.dualInputTwo;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int formButton = R.id.formButton;
    public static final int formContainer = R.id.formContainer;
    public static final int formInputOne = R.id.formInputOne;
    public static final int formInputThree = R.id.formInputThree;
    public static final int formInputTwo = R.id.formInputTwo;
    public static final int formPickerOne = R.id.formPickerOne;
    public static final int formPickerTwo = R.id.formPickerTwo;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int group = R.id.group;
    public static final int hint = R.id.hint;
    public static final int icon = R.id.icon;
    public static final int illustration = R.id.illustration;
    public static final int input = R.id.input;
    public static final int listMenuItem = R.id.listMenuItem;
    public static final int pager = R.id.pager;
    public static final int panelInputOne = R.id.panelInputOne;
    public static final int panelInputTwo = R.id.panelInputTwo;
    public static final int picker = R.id.picker;
    public static final int progress = R.id.progress;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int status = R.id.status;
    public static final int stub = R.id.stub;
    public static final int text = R.id.text;
    public static final int textInput = R.id.textInput;
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    /**
     * toolbar has the same value as ViewIds.toolbar and resourceids.ResIds.toolbar, so those
     * constants find the same view in a lookup.
     */
    public static final int toolbar = R.id.toolbar;

    private Ids() {
    }
}
