package cc.zenbefen.dashboard;

import android.content.Context;

/**
 * The grid of one dashboard tab: the widgets' frames laid out on the grid of the tab's
 * {@link SwipeGridLayout}, inside its scroll view.
 */
public class DashboardGridLayout extends WidgetsGridLayout {

    public DashboardGridLayout(Context context) {
        super(context);
    }
}
