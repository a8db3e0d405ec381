/*
 * Server response handler that applies a successful device edit to cached state. It updates the
 * cached device's icon name and automation exclusion. It also updates the icon name of that
 * device's tile in both tiles and sharedTiles of the dashboard repository.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.device.EditDeviceResponse

class EditDeviceProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        if (response.isSuccess && response is EditDeviceResponse) {
            val iconName = response.iconName
            val deviceId = response.deviceId

            // A device missing from the cache is skipped, and the tile updates below still run.
            communicationService.deviceRepository.devices.get(deviceId)?.let { deviceFromCache ->
                deviceFromCache.iconName = iconName
                deviceFromCache.setExcludeFromAutomations(response.isExcludeFromAutomations)
            }

            // Each tile set may be null or lack a tile for this device. Either case is skipped.
            communicationService.dashboardRepository.tiles?.getTileByDeviceId(deviceId)
                ?.let { tile ->
                    tile.iconName = iconName
                }
            communicationService.dashboardRepository.sharedTiles?.getTileByDeviceId(deviceId)
                ?.let { tile ->
                    tile.iconName = iconName
                }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
