package deviceres;

import com.zenbefen.android.R;

/**
 * Ids of the rows of the device screens' lists.
 */
public final class ListItemIds {
    /** The "exclude from automations" switch of a device's automation statuses. */
    public static final int item = R.id.device_exclude_automations;

    private ListItemIds() {
    }
}
