/*
 * Forwards the listener base's enable and disable calls to the dashboard layout, applying an inset
 * width or resetting it, passing the tablet flag through.
 */
package app.tiles

import app.ui.layout.OrientationLayoutChangeListener
import cc.zenbefen.dashboard.ActiveWidgetsDashboardLayout

class DashboardBackCallback(private val dashboardLayout: ActiveWidgetsDashboardLayout) :
    OrientationLayoutChangeListener(false) {

    override fun enable(isTablet: Boolean) {
        dashboardLayout.applyInsetWidth(isTablet)
    }

    override fun disable(isTablet: Boolean) {
        dashboardLayout.resetWidth(isTablet)
    }
}
