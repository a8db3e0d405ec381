package res;

import com.zenbefen.android.R;

/**
 * String resources of the device tile list.
 */
public final class TileResources {

    /** The title of the group tab that shows every device. */
    public static final int allGroupsTab = R.string.tiles_all_groups;

    private TileResources() {
    }
}
