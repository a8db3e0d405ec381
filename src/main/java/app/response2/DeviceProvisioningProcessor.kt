/*
 * Server response handler for GET_DEVICE device responses. It caches the returned device. When the
 * response is a successful provisioning one, it requests organization data for billing-permitted
 * roles and requests GetWelteRaAction. The response is returned unchanged.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import app.util.roleHasPermission
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse

class DeviceProvisioningProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        // Device responses from other actions get no handling here, unlike
        // DeviceResponseProcessor, which has no actionId check.
        if (response is DeviceResponse && response.actionId == Action.GET_DEVICE) {
            // The body is cached even for failed or non-provisioning responses. It is keyed by the
            // device's own id and replaces any earlier entry.
            response.objectBody?.let {
                communicationService.deviceRepository.devices.put(it.id, it)
            }
            if (response.isSuccess && response.isProvisioning) {
                // GetOrganizationAction is sent only when the account role has BILLING permission.
                // GetWelteRaAction is sent either way.
                if (roleHasPermission(
                        communicationService.accountRepository.role,
                        Permission.BILLING
                    )
                ) {
                    communicationService.executeAction(GetOrganizationAction())
                }
                communicationService.executeAction(GetWelteRaAction(false))
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
