package resources;

import com.zenbefen.android.R;

/**
 * Dimension resources of the automations tab.
 */
public final class DimenResources {

    public static final int listSpacing = R.dimen.automation_list_spacing;

    private DimenResources() {
    }
}
