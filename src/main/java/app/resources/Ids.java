package app.resources;

import com.zenbefen.android.R;

/**
 * View and menu item ids of the automation steps.
 */
public final class Ids {

    public static final int container = R.id.container;
    public static final int menuSave = R.id.menuSave;

    private Ids() {
    }
}
