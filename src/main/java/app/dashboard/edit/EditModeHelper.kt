package app.dashboard.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding5.DashboardBinding
import app.dashboard.BaseFragment
import app.ui.layout.addServerListener
import cc.zenbefen.dashboard.AbstractDashboardCallback
import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.widget.Widget

/**
 * Base of the widget editor's dashboard: a toolbar over an [EditableWidgetsDashboardLayout] whose
 * events (add, tap, drag, resize, drop on the tray, tab change) come to the hooks below. The
 * widgets come from [loadWidgets] each time the screen starts and whenever the device tiles
 * (command 56) arrive again. With keepState the widgets on the layout stay when the screen is only
 * restarted.
 */
abstract class EditModeHelper(private val keepState: Boolean) : BaseFragment(), BaseFragment.RefreshListener {

    private var _binding: DashboardBinding? = null

    /** The editor's views; only between onCreateView and onDestroyView. */
    protected val binding: DashboardBinding
        get() = _binding!!

    var dashboardLayout: EditableWidgetsDashboardLayout? = null
        private set

    /** The widget the user tapped last; the resize handle belongs to it. */
    private var selectedWidget: Widget? = null

    private val dashboardCallback = object : AbstractDashboardCallback() {
        override fun onWidgetSelected(widget: Widget) {
            selectedWidget = widget
            if (!onWidgetClicked(widget)) {
                this@EditModeHelper.onWidgetSelected(widget)
            }
        }

        override fun clearSelection() {
            selectedWidget = null
            onEditDone()
        }

        override fun copyWidget(widget: Widget): Widget? = onWidgetDuplicate(widget)

        override fun onWidgetAdded(widget: Widget) = this@EditModeHelper.onWidgetAdded(widget)

        /** A dragged widget landed (in its tab or another). */
        override fun onWidgetChanged(widget: Widget) = onWidgetEdit(widget)

        override fun onResizeFinished(widget: Widget) = onWidgetEdit(widget)

        override fun onWidgetDeleted(widget: Widget) = onWidgetInfoClicked(widget)

        override fun onDragCancelled() = onEditEnd()

        override fun onResizeHandleShown() {
            selectedWidget?.let { onWidgetEditStarted(it) }
        }

        override fun onResizeHandleHidden() {
            selectedWidget?.let { onWidgetEditEnded(it) }
            onEditFinished()
        }

        override fun onValueReceived(value: Int) = onPageChanged(value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DashboardBinding.inflate(inflater, container, false)
        _binding = binding
        binding.progressIndicator.visibility = View.GONE
        onToolbarCreated(binding.toolbar)
        val layout = binding.dashboardLayout
        layout.setDashboardListener(dashboardCallback)
        dashboardLayout = layout
        onDashboardLayoutReady(layout)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device tiles came again (refresh, or another editor changed them): show them.
        addServerListener(56) {
            if (it.isSuccess && _binding != null) {
                loadDashboard()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (!keepState || dashboardLayout?.hasNoWidgets() != false) {
            loadDashboard()
        }
    }

    override fun onDestroyView() {
        dashboardLayout?.setDashboardListener(null)
        dashboardLayout = null
        selectedWidget = null
        _binding = null
        super.onDestroyView()
    }

    /** Shows the widgets of the edited dashboard, or the empty state. */
    fun loadDashboard() {
        val widgets = getWidgetsForDisplay()
        if (widgets != null) {
            onWidgetsLoaded(widgets)
        }
    }

    override fun onRefreshRequested() = onRefresh()

    /** Puts the dashboard's widgets on the layout; null (or nothing to show) for the empty state. */
    abstract fun loadWidgets(): WidgetList?

    open fun getWidgetsForDisplay(): WidgetList? = loadWidgets()

    /** The widgets are on the layout ([loadWidgets] put them there). */
    open fun onWidgetsLoaded(widgets: WidgetList) {
        _binding?.progressIndicator?.visibility = View.GONE
    }

    /** Nothing to edit: the layout stays empty, new widgets can still be added. */
    open fun onEmptyWidgets() {
        _binding?.progressIndicator?.visibility = View.GONE
    }

    open fun onToolbarCreated(toolbar: ZenbefenMaterialToolbar) {}

    open fun onDashboardLayoutReady(dashboardLayout: EditableWidgetsDashboardLayout) {}

    open fun onRefresh() {}

    open fun onPageChanged(pageIndex: Int) {}

    /** A copy of the widget with its own id, or null when it can't be copied. */
    open fun onWidgetDuplicate(widget: Widget): Widget? = null

    /** True when the tap was handled (the widget isn't selected then). */
    open fun onWidgetClicked(widget: Widget): Boolean = false

    open fun onWidgetSelected(widget: Widget) {}

    open fun onWidgetInfoClicked(widget: Widget) {}

    open fun onWidgetEditStarted(widget: Widget) {}

    open fun onWidgetEditEnded(widget: Widget) {}

    /** The widget's place or size changed on the layout. */
    open fun onWidgetEdit(widget: Widget) {}

    open fun onWidgetEditFromMenu(widget: Widget) {}

    open fun onWidgetAdded(widget: Widget) {}

    open fun onEditStart() {}

    open fun onEditEnd() {}

    open fun onEditDone() {}

    open fun onEditFinished() {}
}
