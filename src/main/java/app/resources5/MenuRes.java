/*
 * Names the menu resource createMenu, inflated with a MenuInflater.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Menu resources.
 */
public final class MenuRes {

    public static final int createMenu = R.menu.ui_create_menu;

    private MenuRes() {
    }
}
