/*
 * Interface whose default methods report every widget type as unsupported and create no view
 * unless overridden.
 */
package app.widget.adapter

import android.content.Context
import com.zenbefen.android.model.core.enums.WidgetType

interface WidgetFactory {
    fun isSupported(widgetType: WidgetType): Boolean {
        return false
    }

    fun createView(context: Context, widgetType: WidgetType): BaseWidgetView? {
        return null
    }
}
