/*
 * Maps view names to R.id ids. Because ids are app-wide per name, appBar, button, chip, content,
 * icon, progress, subtitle, title and toolbar equal the same constants in id.ViewIds.
 */
package ids;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ViewIds {

    public static final int appBar = R.id.appBar;
    public static final int button = R.id.button;
    public static final int chip = R.id.chip;
    public static final int chipContainer = R.id.chipContainer;
    public static final int content = R.id.content;
    public static final int guideline = R.id.guideline;
    public static final int header = R.id.header;
    public static final int icon = R.id.icon;
    public static final int label = R.id.label;
    public static final int list = R.id.list;
    public static final int progress = R.id.progress;
    public static final int shape = R.id.shape;
    public static final int space = R.id.space;
    public static final int subtitle = R.id.subtitle;
    /**
     * textInput and id.ViewIds' inputLayout are different names, so they are separate ids.
     */
    public static final int textInput = R.id.textInput;
    public static final int tile = R.id.tile;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int topBar = R.id.topBar;

    private ViewIds() {
    }
}
