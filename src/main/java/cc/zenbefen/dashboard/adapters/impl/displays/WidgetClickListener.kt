package cc.zenbefen.dashboard.adapters.impl.displays

import android.view.View
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.WidgetAction

/**
 * Full-screen button of a graph widget: a click asks the dashboard, through the widget's event
 * handler, to open the widget at [setPosition] (its id) in full screen.
 */
class WidgetClickListener : View.OnClickListener {

    private var handler: WidgetEventHandler? = null

    /** -1 means no widget is bound, and a click then does nothing. */
    private var widgetId = -1

    fun setPosition(widgetId: Int) {
        this.widgetId = widgetId
    }

    fun setListener(handler: WidgetEventHandler?) {
        this.handler = handler
    }

    fun clearListener() {
        handler = null
        widgetId = -1
    }

    override fun onClick(v: View) {
        val handler = handler ?: return
        if (widgetId != -1) {
            handler.onValueEvent(widgetId, WidgetAction(DashboardIds.action_full_screen))
        }
    }
}
