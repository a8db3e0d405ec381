/*
 * Server response handler that requests a fresh GetWelteRaAction after a successful
 * share-notification deletion. The response itself is returned unchanged.
 */
package app.response2

import cc.zenbefen.service.ZenbefenService
import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction
import com.zenbefen.android.model.protocol.response.device.DeleteShareNotificationResponse

class DeleteShareNotificationProcessor : ServerMessageHandler {
    override fun handleResponse(
        response: ServerResponse,
        communicationService: ZenbefenService
    ): ServerResponse {
        // Other response types and failed deletions pass through with no follow-up action.
        if (response is DeleteShareNotificationResponse && response.isSuccess) {
            communicationService.executeAction(GetWelteRaAction(false))
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        // Whether this handler runs for an action is decided entirely by ServerActionAcceptor.
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
