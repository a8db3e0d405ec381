package resources;

import com.zenbefen.android.R;

/**
 * The strings of the group creation flow (GroupCreateActivity): the progress title shown while the
 * group is created, and the message when the tiles or the template are missing.
 */
public final class CommonIds {
    public static final int createTitle = R.string.group_creating;
    public static final int errorMessage = R.string.group_create_error;

    private CommonIds() {
    }
}
