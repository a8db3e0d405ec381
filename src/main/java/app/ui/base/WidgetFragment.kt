package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import com.zenbefen.android.model.core.widget.Widget

/**
 * A part of the widget editor: it edits the widget the editor's view model holds (the same one for
 * every part of the screen) and is told each time that widget changes.
 */
abstract class WidgetFragment<T : Widget> : Fragment() {

    protected val viewModel: WidgetConstructorViewModel by activityViewModels()

    fun widgetModel(): WidgetConstructorViewModel = viewModel

    /** The widget being edited; null until the editor has one. */
    @Suppress("UNCHECKED_CAST")
    val widget: T?
        get() = viewModel.getWidgetMerge().value as T?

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

    /** Changes the widget without publishing it (the part that made the change shows it already). */
    fun modifyWidget(function: (T) -> Unit) {
        viewModel.modifyWidget(function)
    }

    /** The edited widget, each time it is published. */
    protected open fun onWidgetChanged(widget: T) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getWidgetMerge().observe(viewLifecycleOwner) { widget ->
            if (widget != null) {
                onWidgetChanged(widget as T)
            }
        }
    }
}
