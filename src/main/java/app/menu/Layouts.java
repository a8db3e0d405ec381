/*
 * Names R.layout resources as constants for the menu screens; each one points at a layout ending
 * in _menu.
 */
package app.menu;

import com.zenbefen.android.R;

/**
 * Layout resources.
 */
public final class Layouts {

    public static final int activeDashboard = R.layout.active_dashboard_menu;
    public static final int dashboard = R.layout.dashboard_menu;
    public static final int dashboardToolbar = R.layout.dashboard_toolbar_menu;
    public static final int emptyState = R.layout.empty_state_menu;
    public static final int swipeEmpty = R.layout.swipe_empty_menu;

    /**
     * Private, so nothing outside can instantiate it.
     */
    private Layouts() {
    }
}
