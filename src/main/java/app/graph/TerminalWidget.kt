/*
 * Handles terminal widgets, registered with WidgetType.TERMINAL and no extra int array, and clears
 * each one when it is added.
 */
package app.graph

import app.dashboard.cache.WidgetHandler

import cc.zenbefen.service.ZenbefenService

import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget

class TerminalWidget(dashBoardType: DashBoardType,
                     panelId: Int,
                     timestamp: Long,
                     screenType: PageType?,
                     screenId: Int) :
        WidgetHandler(WidgetType.TERMINAL,
                dashBoardType,
                panelId,
                timestamp,
                screenType,
                screenId,
                null) {

    /**
     * Does not call super.onWidgetAdded, so the base handler's add-time work is skipped for this
     * type.
     */
    override fun onWidgetAdded(service: ZenbefenService, widget: Widget) {
        widget.clear()
    }
}
