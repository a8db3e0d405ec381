package res;

import com.zenbefen.android.R;

/**
 * Menus of the widgets' own screens.
 */
public final class MenuIds {

    public static final int alias_name = R.menu.alias_name;
    public static final int menu_done = R.menu.menu_done;

    private MenuIds() {
    }
}
