/*
 * Contract for building a widget of a given type; the result may be null.
 */
package weltera.factory

import android.content.Context
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

interface WidgetCreator {
    fun createWidget(widgetType: WidgetType, context: Context): Widget?
}
