/*
 * Does for group dashboards what the device tile handler does for devices. A non-empty widget set
 * from a group dashboard response is stored in the repository's shared stream and list maps keyed
 * by group id. It is refreshed in the app cache as a GROUP dashboard and registered with the
 * workers service. Unlike the device case, an empty widget set changes nothing, so earlier shared
 * entries for the group stay in place.
 */
package app.dashboard.handlers

import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import app.util.isSparseArrayNotEmpty
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.GroupDashboardResponse

// TODO Should we handle error???
class GroupDashboardHandler : ServerMessageHandler {
    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        if (response is GroupDashboardResponse) {
            response.objectBody?.run {
                if (widgets.isSparseArrayNotEmpty) {
                    communicationService.dashboardRepository.sharedStreams.put(response.groupId, widgetDataStreams)
                    communicationService.dashboardRepository.sharedLists.put(response.groupId, widgets)
                    communicationService.app.cache.refresh(widgets, response.groupId, DashBoardType.GROUP)
                    communicationService.workersService.addWidgets(
                        DashBoardType.GROUP,
                        this.id,
                        response.groupId,
                        widgets
                    )
                }
            }
        }
        return response
    }

    /**
     * Whether this handler accepts an action is decided by ServerActionAcceptor, not by this
     * class.
     */
    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
