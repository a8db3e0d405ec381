package app.resources;

import com.zenbefen.android.R;

/**
 * View and menu item ids of the automation steps.
 */
public final class Ids {

    public static final int container = R.id.container;
    /** The tag under which a cover grid row keeps its position (app.ui.iconpicker). */
    public static final int tagPosition = R.id.tagPosition;
    public static final int menuSave = R.id.menuSave;

    private Ids() {
    }
}
