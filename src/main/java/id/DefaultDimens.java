package id;

import com.zenbefen.android.R;

/**
 * Dimensions of the shell's navigation menu.
 */
public final class DefaultDimens {
    public static final int menuItemSpacing = R.dimen.shell_menu_item_spacing;

    private DefaultDimens() {
    }
}
