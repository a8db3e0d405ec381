package app.overlay

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

/**
 * Says which widgets the session shows locked behind an overlay. The defaults lock none.
 */
interface SessionProvider {

    /** Whether the widget is shown locked. */
    fun isLocked(widget: Widget): Boolean = false

    /** Whether a locked widget of the type is also blocked from use in this context. */
    fun isBlocked(context: Context, type: WidgetType): Boolean = false

    /** Called by the dashboard fragment that shows the widgets, when its view is made. */
    fun register(fragment: Fragment) {}
}
