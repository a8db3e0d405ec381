/*
 * Contract for applying setup to an existing widget, given an Android Context.
 */
package weltera.factory

import android.content.Context
import com.zenbefen.android.model.core.widget.Widget

interface WidgetConfigurer {
    fun configureWidget(widget: Widget, context: Context)
}
