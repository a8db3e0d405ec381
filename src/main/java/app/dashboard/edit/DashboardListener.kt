/*
 * Callbacks a dashboard editor receives for layout attachment, nullable widget selection, page
 * changes, closing, finishing edits and add clicks.
 */
package app.dashboard.edit

import cc.zenbefen.dashboard.EditableWidgetsDashboardLayout
import com.zenbefen.android.model.core.widget.Widget

interface DashboardListener {
    fun onLayoutAttached(widgetsDashboardLayout: EditableWidgetsDashboardLayout)

    fun onWidgetSelected(widget: Widget?)
    fun onPageChanged(pageOrder: Int)
    fun onClose()

    fun onEditDone()
    fun onAddClick()
}
