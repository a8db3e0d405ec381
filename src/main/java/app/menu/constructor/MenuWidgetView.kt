/*
 * Shows a Menu widget and turns user input into changes on it. Clicking the widget hands it to
 * menuWidgetActionHandler with the action name "menu", and choices from a list picker are written
 * back as the widget's value in a form that depends on its data stream's value type.
 */
package app.menu.constructor

import android.view.View
import app.zenbefen.slider.ListPickerDialogFragment
import app.menu.WidgetMenuListener
import app.widget.adapter.BaseWidgetView
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.interfaces.Menu

class MenuWidgetView : BaseWidgetFragment<Menu>(), ListPickerDialogFragment.OnSelectionChangedListener {
    /**
     * Must be assigned before the first click, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuWidgetActionHandler: WidgetMenuListener

    override fun bindWidgetViews(viewHolderView: View, viewHolder: BaseWidgetView, widget: Menu) {
        super.bindWidgetViews(viewHolderView, viewHolder, widget)
        viewHolder.setClickListener(viewHolderView, widget) {
            currentWidget()?.let {
                menuWidgetActionHandler.handleMenuAction(it, this, "menu")
            }
        }
    }

    override fun onSelectionChanged(pickerId: String?, index: Int, value: String?) {
        val valueType =
            viewModel.findDataStreamById(currentWidget()?.dataStreamId ?: 0)?.valueType
        if (valueType is IntValueType) {
            // Int values map the index to an offset from the minimum, so min 5 with index 2 stores
            // "7".
            val newValue = (valueType.min + index).toString()
            applyChange {
                it.setValue(newValue)
                true
            }
        } else if (valueType is EnumValueType) {
            applyChange {
                // Enum values store the picked string itself, which may be null.
                it.setValue(value)
                true
            }
        }
    }
}
