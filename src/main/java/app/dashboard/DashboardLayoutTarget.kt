package app.dashboard

import android.os.Bundle
import android.view.View
import app.widget.adapter.WidgetFactory
import cc.zenbefen.dashboard.AbstractDashboardLayout
import cc.zenbefen.dashboard.AbstractWidgetsDashboardLayout
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import javax.inject.Inject

/**
 * A fragment that shows a widget list on a dashboard layout: it holds the layout, wires its
 * pull-to-refresh to the fragment and shows the loaded widgets, or the empty view instead.
 * With keepState the widgets already shown stay on the layout when the view is recreated.
 */
abstract class DashboardLayoutTarget<T : AbstractDashboardLayout>(
    private val keepState: Boolean
) : BaseFragment() {

    @Inject
    lateinit var widgetFactory: WidgetFactory

    private var currentLayout: T? = null

    val layout: T?
        get() = currentLayout

    val dashboardLayout: T?
        get() = currentLayout

    /** The widgets of this dashboard as the repository holds them now. */
    abstract val widgetList: WidgetList?

    abstract fun loadDashboard()

    /** Shows the empty (or error) view in place of the widgets. */
    abstract fun showDashboardFragment()

    protected open fun setLayout(dashboardLayout: T) {
        currentLayout = dashboardLayout
        if (dashboardLayout is AbstractWidgetsDashboardLayout && this::widgetFactory.isInitialized) {
            dashboardLayout.addWidgetFactory(widgetFactory)
        }
        dashboardLayout.setOnRefreshListener {
            val target = this
            if (target is RefreshListener) {
                target.onRefreshRequested()
            } else {
                dashboardLayout.isRefreshing = false
            }
        }
    }

    /** The grid the widgets take; null keeps the layout's. */
    protected open fun widgetsGridMode(): GridMode? = null

    /** The data streams the widgets' streams stand for; null when there are none. */
    protected open fun widgetsDataStreams(): Array<WidgetDataStream>? = null

    /** Puts the widgets on the layout, on their grid, with their data streams. */
    open fun onWidgetsLoaded(widgets: WidgetList) {
        val dashboardLayout = currentLayout
        if (dashboardLayout is AbstractWidgetsDashboardLayout) {
            dashboardLayout.showWidgets(widgets, widgetsGridMode() ?: dashboardLayout.gridMode, widgetsDataStreams())
        }
    }

    /** Ends loading: the widgets when there are some, else the empty view. */
    open fun hideLoadingView(widgetList: WidgetList?) {
        if (widgetList != null) {
            onWidgetsLoaded(widgetList)
        }
        if (widgetList == null || widgetList.isEmpty()) {
            showDashboardFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (keepState) {
            val widgets = widgetList
            if (widgets != null && !widgets.isEmpty()) {
                onWidgetsLoaded(widgets)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentLayout?.setOnRefreshListener(null)
        currentLayout = null
    }
}
