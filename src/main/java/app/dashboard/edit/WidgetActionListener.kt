/*
 * Callbacks for creating or selecting a widget by type, and cancelling.
 */
package app.dashboard.edit

import com.zenbefen.android.model.core.enums.WidgetType

interface WidgetActionListener {
    fun onWidgetCreated(widgetType: WidgetType, source: String)
    fun onWidgetSelected(widgetType: WidgetType)

    fun onCancel()
}
