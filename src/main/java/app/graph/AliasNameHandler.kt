/*
 * Updates AliasName widgets when an alias-change response arrives: it writes the new alias into
 * each matching widget on this handler's dashboard and dispatches a refresh for each one. The
 * response's deviceId and dataStreamId pick the widgets from the list that getWidgetList returns.
 * A null list or no matching widget ends handling with no changes.
 */
package app.graph

import app.dashboard.cache.WidgetHandler
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.enums.PageType
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.other.AliasName
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.device.SetDeviceDataStreamAliasResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshPageWidgetResponse
import com.zenbefen.android.model.protocol.response.widget.RefreshTileWidgetResponse

class AliasNameHandler(
    dashBoardType: DashBoardType,
    panelId: Int,
    actionTs: Long,
    pageType: PageType?,
    pageIndex: Int
) : WidgetHandler(
    WidgetType.ALIAS_NAME,
    dashBoardType,
    panelId,
    actionTs,
    pageType,
    pageIndex,
    intArrayOf(83)
) {

    override fun onServerResponse(zenbefenService: ZenbefenService, response: ServerResponse) {
        if (response is SetDeviceDataStreamAliasResponse) {
            val profileDeviceId = response.deviceId
            // A null widget list from getWidgetList ends handling, so no alias is stored.
            val list = getWidgetList(zenbefenService) ?: return
            val deviceWidgets =
                list.findWidgetsByTargetIdAndDataStreamId(
                    profileDeviceId,
                    response.dataStreamId
                )
            if (deviceWidgets.isEmpty()) return
            val aliasName = response.aliasName
            // The lookup can return widgets of other types that share the stream; only AliasName
            // widgets receive the value.
            for (widget in deviceWidgets) {
                if (widget is AliasName) {
                    widget.setValue(aliasName)
                    // Each updated widget gets its own refresh dispatch, tile or page variant by
                    // dashBoardType; any other dashboard type stores the alias but dispatches
                    // nothing.
                    if (dashBoardType == DashBoardType.TILE) {
                        val rp =
                            RefreshTileWidgetResponse.obtain(0, widget.id, widget.targetId)
                        zenbefenService.dispatchResponse(rp)
                    } else if (dashBoardType == DashBoardType.PAGE) {
                        val rp = RefreshPageWidgetResponse.obtain(0, widget.id, widget.targetId)
                        zenbefenService.dispatchResponse(rp)
                    }
                }
            }
        }
    }
}
