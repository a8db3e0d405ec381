package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetFactory
import app.widget.adapter.WidgetViewManager
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.widget.Widget

/**
 * A part of the widget editor: it edits the widget the editor's view model holds (the same one for
 * every part of the screen) and is told each time that widget changes. Unless a subclass makes its
 * own view, it shows the widget's preview: the widget's dashboard view, filled with demo values.
 */
abstract class WidgetFragment<T : Widget> : Fragment() {

    /** The app's widget factory (ValueSourceBinder sets it). */
    lateinit var widgetFactory: WidgetFactory

    protected val viewModel: WidgetConstructorViewModel by activityViewModels()

    fun widgetModel(): WidgetConstructorViewModel = viewModel

    /** The widget being edited; null until the editor has one. */
    @Suppress("UNCHECKED_CAST")
    val widget: T?
        get() = viewModel.getEditedWidget().value as T?

    fun widget(): T? = widget

    /**
     * Changes the widget; when [function] returns true the change is published, so every part of
     * the editor shows it again. The preview follows either way.
     */
    @JvmName("updateEditedWidget")
    fun updateWidget(function: (T) -> Boolean) {
        viewModel.updateWidget(function)
    }

    /** As [updateWidget], for a change made through one of the widget's supertypes. */
    fun <W : Widget> updateWidget(function: (W) -> Boolean) {
        viewModel.updateWidget(function)
    }

    /** The widget being edited (as [widget]); the settings screens name it in several ways. */
    fun currentWidget(): T? = widget

    fun getEditedWidget(): T? = widget

    /** As [updateWidget]: the settings screens name the change in several ways. */
    fun applyChange(function: (T) -> Boolean) = updateWidget(function)

    fun applyAction(function: (T) -> Boolean) = updateWidget(function)

    /** As [modifyWidget]: a value typed into a row, which the row shows already. */
    fun applyValueChange(function: (T) -> Unit) = modifyWidget(function)

    /** Changes the widget without publishing it (the part that made the change shows it already). */
    fun modifyWidget(function: (T) -> Unit) {
        viewModel.modifyWidget(function)
    }

    /** The edited widget, each time it is published. */
    protected open fun onWidgetChanged(widget: T) {
    }

    /** The preview's views: the frame and the cell the widget's view sits in. */
    class PreviewBinding(val root: FrameLayout, val widgetLayout: ConstraintLayout)

    /** The dashboard the preview stands for: the grid of the edited widget's dashboard. */
    inner class PreviewDashboard {
        fun gridMode(): GridMode = viewModel.parentGrid
    }

    private var previewBinding: PreviewBinding? = null
    private var previewAdapter: BaseWidgetView? = null
    private var previewView: View? = null
    private var previewType: com.zenbefen.android.model.core.enums.WidgetType? = null
    private val viewManager = WidgetViewManager()

    /** The preview's views; set between onCreateView and onDestroyView of a preview. */
    protected val binding: PreviewBinding
        get() = previewBinding!!

    fun dashboard(): PreviewDashboard = PreviewDashboard()

    fun previewViewModel(): WidgetConstructorViewModel = viewModel

    /** Puts demo values into the preview's copy of the widget (the edited widget keeps its own). */
    protected open fun fillDemoValues(widget: T) {
    }

    /**
     * The widget the preview shows, after [fillDemoValues]: the widget itself, or (a graph's
     * preview) a copy of it that holds the graph's data or its error message.
     */
    protected open fun prepareGraph(widget: T): T = widget

    /** Called after the preview's widget view is bound to the widget. */
    protected open fun bindWidgetViews(widgetView: View, viewAdapter: BaseWidgetView, widget: T) {
    }

    /** Whether the preview needs a new widget view for the changed widget (not only a new binding). */
    protected open fun needsNewView(widget: T): Boolean = false

    /** Whether the preview's widget view spans the whole width. */
    protected open fun isFullWidth(widget: T): Boolean = false

    /**
     * Where the preview's widget view sits: the whole width, or the widget's share of the grid's
     * columns, centred; as tall as the widget's rows of that grid (its cells are as tall as on the
     * dashboard, whose widget views fill their cells).
     */
    protected open fun createLayoutParams(widget: T, gridMode: GridMode): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val share = if (isFullWidth(widget)) 1f else (widget.width.toFloat() / gridMode.columns).coerceIn(0.1f, 1f)
            matchConstraintPercentWidth = share
            dimensionRatio = "H,${share * gridMode.columns}:${widget.height * gridMode.getGridCellHeight(100) / 100f}"
        }
    }

    /** Called before the preview's widget view goes. */
    protected open fun unbindView(widgetView: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The widget's views read the dashboard theme's attributes, as on a dashboard.
        val context = ContextThemeWrapper(inflater.context, R.style.ThemeOverlay_Zenbefen_Dashboard)
        val root = FrameLayout(context)
        val widgetLayout = ConstraintLayout(context)
        root.addView(widgetLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        previewBinding = PreviewBinding(root, widgetLayout)
        return root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEditedWidget().observe(viewLifecycleOwner) { widget ->
            if (widget != null) {
                onWidgetChanged(widget as T)
            }
        }
        if (previewBinding != null) {
            viewModel.widgetPreview.observe(viewLifecycleOwner) { widget ->
                if (widget != null) {
                    showPreview(widget as T)
                }
            }
        }
    }

    /** Shows the widget in the preview: a new view when the type changed, else the same view bound again. */
    private fun showPreview(edited: T) {
        val layout = previewBinding?.widgetLayout ?: return
        val renew = previewType != edited.type || needsNewView(edited)
        fillDemoValues(edited)
        val widget = prepareGraph(edited)
        var adapter = previewAdapter
        var view = previewView
        if (adapter == null || view == null || renew) {
            view?.let { unbindView(it); adapter?.unbindView(it) }
            layout.removeAllViews()
            viewManager.setPageInfo(-1, -1, viewModel.parentDashType, viewModel.parentSectionType, -1)
            adapter = viewManager.createView(layout.context, widget.type)
            adapter.setGridMode(viewModel.parentGrid)
            view = adapter.createView(layout.context, widget)
            previewType = widget.type
            layout.addView(view, createLayoutParams(widget, viewModel.parentGrid))
            previewAdapter = adapter
            previewView = view
        } else {
            adapter.bindView(layout.context, widget, view)
        }
        bindWidgetViews(view, adapter, widget)
    }

    override fun onDestroyView() {
        previewView?.let { view -> unbindView(view); previewAdapter?.unbindView(view) }
        previewView = null
        previewType = null
        previewAdapter = null
        previewBinding = null
        super.onDestroyView()
    }
}
