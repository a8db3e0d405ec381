/*
 * Server response handler that copies meta fields from a successful device meta-fields response
 * onto the matching cached device in the device repository. It then returns the response
 * unchanged.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldsResponse

class DeviceMetaFieldsProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        if (response.isSuccess && response is DeviceMetaFieldsResponse) {
            val fields = response.metaFields
            // Nothing happens if the response has no fields or the device ID is not in the cache.
            if (fields != null) {
                val deviceId = response.deviceId
                val device = communicationService.deviceRepository.devices.get(deviceId)
                // This calls the cached device's copy method with the fields. The return value of
                // copy is not used or stored.
                device?.copy(fields)
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
