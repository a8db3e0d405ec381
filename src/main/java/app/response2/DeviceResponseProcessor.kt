/*
 * Server response handler for any device response. It caches the returned device and, on success,
 * requests organization data for billing-permitted roles plus GetWelteRaAction. It then returns
 * the response unchanged.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import app.util.roleHasPermission
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationAction
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.device.DeviceResponse

class DeviceResponseProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        if (response is DeviceResponse) {
            // A response with no body leaves the cache untouched. A body replaces the entry under
            // its id, even when the response failed.
            response.objectBody?.let {
                communicationService.deviceRepository.devices.put(it.id, it)
            }
            if (response.isSuccess) {
                // Example: a successful response for a role without BILLING sends only
                // GetWelteRaAction. With BILLING, it sends GetOrganizationAction first.
                if (roleHasPermission(
                        communicationService.accountRepository.role,
                        Permission.BILLING
                    )
                ) {
                    communicationService.executeAction(GetOrganizationAction())
                }
                // false is passed through unchanged; its meaning lies in GetWelteRaAction.
                communicationService.executeAction(GetWelteRaAction(false))
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        // This passes itself, the action and the service to ServerActionAcceptor and returns its
        // answer.
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
