/*
 * Server response handler that merges a single meta field from a successful response into the same
 * meta field of the cached device. It then returns the response unchanged.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldResponse

class MetaFieldProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        if (response.isSuccess && response is DeviceMetaFieldResponse) {
            val device = communicationService.deviceRepository.devices.get(response.deviceId)
            if (device != null) {
                val metaField = device.getMetaField(response.metaFieldId)
                val metaFieldFromResponse = response.metaField
                // The update needs three things: the device in the cache, the field present on
                // that device, and a field in the response. If any is missing nothing changes, so
                // a field the device lacks is never added.
                if (metaFieldFromResponse != null && metaField != null) {
                    metaField.copy(metaFieldFromResponse)
                }
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
