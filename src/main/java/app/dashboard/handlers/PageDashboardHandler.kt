/*
 * Stores the widgets for one page of a device dashboard. A page response with widgets is saved
 * through the repository's put methods, keyed by device id, page id and page type. It is then
 * refreshed in the app cache as a PAGE dashboard and registered with the workers service. The
 * response is returned unchanged.
 */
package app.dashboard.handlers

import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import app.util.isSparseArrayNotEmpty
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.page.PageDashboardResponse

// TODO Should we handle error???
class PageDashboardHandler : ServerMessageHandler {
    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        if (response is PageDashboardResponse) {
            response.objectBody?.run {
                // Nothing is written or removed when the body is null or has no widgets, so an
                // earlier entry for the page stays as it was.
                if (widgets.isSparseArrayNotEmpty) {
                    communicationService.dashboardRepository.putWidgetList(
                        response.deviceId,
                        response.pageId,
                        response.pageType,
                        widgets
                    )
                    communicationService.dashboardRepository.putWidgetStreams(
                        response.deviceId,
                        response.pageId,
                        response.pageType,
                        widgetDataStreams
                    )
                    // Uses the same device, page type and page id keys as the two repository
                    // writes above.
                    communicationService.app.cache.refresh(
                        widgets,
                        response.deviceId,
                        DashBoardType.PAGE,
                        response.pageType,
                        response.pageId
                    )
                    // The workers service gets the response's template id here, whereas the tile
                    // and group handlers pass the body's id.
                    communicationService.workersService.addPageWidgets(
                        response.templateId,
                        response.deviceId,
                        widgets,
                        response.pageType,
                        response.pageId
                    )
                }
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
