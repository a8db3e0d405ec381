package app.resources;

import com.zenbefen.android.R;

/**
 * Menu resources of the automation steps.
 */
public final class MenuResources {

    public static final int toolbar = R.menu.automation_time_trigger;

    private MenuResources() {
    }
}
