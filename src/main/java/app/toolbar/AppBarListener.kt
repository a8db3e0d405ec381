package app.toolbar

import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.google.android.material.appbar.AppBarLayout

/**
 * Listener for events related to AppBarLayout interaction notification.
 */
interface AppBarListener {

    /**
     * Invoked when the AppBarLayout is expanded
     */
    fun onExpanded(appBarLayout: AppBarLayout) {

    }

    /**
     * Invoked when the AppBarLayout is collapsed
     */
    fun onCollapsed(appBarLayout: AppBarLayout) {

    }

    /**
     * Invoked when the AppBarLayout is attached together with its toolbar.
     */
    fun onToolbarAttached(appBarLayout: AppBarLayout, toolbar: ZenbefenMaterialToolbar)
}
