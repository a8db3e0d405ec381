/*
 * Stores a device's tile dashboard when the server answers with one, and forgets the device's
 * cached widget list when the answer carries no widgets. Each widget set is written to the
 * repository's per-device stream and list maps and pushed into the app cache as a TILE dashboard.
 * It is then handed to the workers service under the dashboard body's id. The response itself is
 * passed through unchanged.
 */
package app.dashboard.handlers

import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import app.util.isSparseArrayNotEmpty
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.DeviceDashboardResponse

// TODO Should we handle error???
class DeviceDashboardHandler : ServerMessageHandler {
    /**
     * Other response types and a null body fall through with no side effects.
     */
    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        if (response is DeviceDashboardResponse) {
            response.objectBody?.run {
                // An empty widget set removes only the list entry, so any stream entry for the
                // device is kept.
                if (widgets.isSparseArrayNotEmpty) {
                    communicationService.dashboardRepository.widgetStreams.put(response.deviceId, widgetDataStreams)
                    communicationService.dashboardRepository.widgetLists.put(response.deviceId, widgets)
                    communicationService.app.cache.refresh(widgets, response.deviceId, DashBoardType.TILE)
                    communicationService.workersService.addWidgets(
                        DashBoardType.TILE,
                        this.id,
                        response.deviceId,
                        widgets
                    )
                } else {
                    // otherwise we had widgetList cached for device
                    communicationService.dashboardRepository.widgetLists.remove(response.deviceId)
                }
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
