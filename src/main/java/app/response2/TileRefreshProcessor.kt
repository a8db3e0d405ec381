/*
 * Server response handler that acts on any successful response it is given. It requests
 * organization data for roles with BILLING permission and requests GetWelteRaAction, then returns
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

class TileRefreshProcessor : ServerMessageHandler {
    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        // There is no response type check, so which responses reach here depends only on canHandle
        // and ServerActionAcceptor.
        if (response.isSuccess) {
            if (roleHasPermission(
                    communicationService.accountRepository.role,
                    Permission.BILLING
                )
            ) {
                communicationService.executeAction(GetOrganizationAction())
            }
            // When both are sent, this goes after GetOrganizationAction. Failed responses send
            // neither.
            communicationService.executeAction(GetWelteRaAction(false))
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
