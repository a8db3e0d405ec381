/*
 * Gives view ids from the app's R class Java names in package res, so callers can use Ids in place
 * of R.id. Each field only copies one R.id value when the class is initialized; none is computed
 * or combined. The fields come in two runs, above and below the private constructor. Each run is
 * sorted by name in ASCII order, with capitals before underscores.
 */
package res;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class Ids {

    public static final int alternateInputLayout = R.id.alternateInputLayout;
    public static final int appBar = R.id.appBar;
    public static final int appBarLayout = R.id.appBarLayout;
    /**
     * appBar, appBarLayout and app_bar are three separate resource ids. A view carries only the
     * one its layout names, so findViewById with either of the others returns null.
     */
    public static final int app_bar = R.id.app_bar;
    public static final int button = R.id.button;
    public static final int chip = R.id.chip;
    public static final int chipGroup = R.id.chipGroup;
    public static final int constraintLayout = R.id.constraintLayout;
    /**
     * constraintLayout and constraint_layout name different ids despite their similar names, as do
     * linearLayout and linear_layout, and scrollView and scroll_view.
     */
    public static final int constraint_layout = R.id.constraint_layout;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyScrollView = R.id.emptyScrollView;
    public static final int emptyState = R.id.emptyState;
    public static final int firstInputLayout = R.id.firstInputLayout;
    public static final int flow = R.id.flow;
    public static final int group = R.id.group;
    public static final int headerText = R.id.headerText;
    public static final int icon = R.id.icon;
    public static final int iconButton = R.id.iconButton;
    public static final int imageEnd = R.id.imageEnd;
    public static final int imageLeft = R.id.imageLeft;
    public static final int imageRight = R.id.imageRight;
    public static final int imageStart = R.id.imageStart;
    public static final int image_view = R.id.image_view;
    public static final int linearLayout = R.id.linearLayout;
    public static final int linear_layout = R.id.linear_layout;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int map_button = R.id.map_button;
    public static final int map_constraint_layout = R.id.map_constraint_layout;
    public static final int map_group = R.id.map_group;
    public static final int map_view = R.id.map_view;
    public static final int material_button = R.id.material_button;
    /**
     * The digits in picker_1 and picker_2, as in text_1, text_2 and text_input_1 to text_input_5,
     * are part of the resource names; there is no array here to look them up by number.
     */
    public static final int picker_1 = R.id.picker_1;
    public static final int picker_2 = R.id.picker_2;
    public static final int progress = R.id.progress;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressLayout = R.id.progressLayout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int scroll_view = R.id.scroll_view;
    public static final int secondInputLayout = R.id.secondInputLayout;
    public static final int stub = R.id.stub;
    public static final int subtitleText = R.id.subtitleText;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int text_1 = R.id.text_1;
    public static final int text_2 = R.id.text_2;
    public static final int text_input_1 = R.id.text_input_1;
    public static final int text_input_2 = R.id.text_input_2;
    public static final int text_input_3 = R.id.text_input_3;
    public static final int text_input_4 = R.id.text_input_4;
    public static final int text_input_5 = R.id.text_input_5;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;

    /**
     * The constructor is private, so Ids is never instantiated; the class exists only for its
     * static constants.
     */
    private Ids() {
    }

    /**
     * The second run repeats several views in snake case beside the first run's camel case:
     * progress_layout and progressLayout, recycler_view and recyclerView, refresh_layout and
     * refreshLayout, title_text and titleText. Each pair is two distinct ids.
     */
    public static final int action_button = R.id.action_button;
    public static final int apply_button = R.id.apply_button;
    public static final int content = R.id.content;
    public static final int content_layout = R.id.content_layout;
    public static final int input_layout = R.id.input_layout;
    public static final int label = R.id.label;
    public static final int list = R.id.list;
    public static final int option_four = R.id.option_four;
    public static final int option_group = R.id.option_group;
    public static final int option_one = R.id.option_one;
    public static final int option_three = R.id.option_three;
    public static final int option_two = R.id.option_two;
    public static final int progress_layout = R.id.progress_layout;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int spacer = R.id.spacer;
    public static final int title_text = R.id.title_text;
}
