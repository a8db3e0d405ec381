package resources;

import com.zenbefen.android.R;

/**
 * Menu resources of the automations tab.
 */
public final class MenuResources {

    public static final int automationList = R.menu.automation_list;

    private MenuResources() {
    }
}
