package theme.defaults

import android.content.Context
import com.zenbefen.android.model.core.widget.Widget

interface WidgetStyler<T : Widget> {

    /**
     * This bridges the star-projected map values to the typed applyStyle. If a styler is
     * registered under the wrong WidgetType, it fails with a ClassCastException when applyStyle is
     * entered.
     */
    fun apply(widget: Widget, context: Context) {
        @Suppress("UNCHECKED_CAST")
        this.applyStyle(widget as T, context)
    }

    /**
     * @param widget    to style
     * @param context   widget's Context
     */
    fun applyStyle(widget: T, context: Context)
}
