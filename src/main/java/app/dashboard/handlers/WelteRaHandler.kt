/*
 * Saves the tile body of a successful WelteRa response into the dashboard repository, choosing the
 * slot by the response's widget flag. Failed responses, other types and null bodies leave the
 * repository untouched, and the response is always returned as is.
 */
package app.dashboard.handlers

import app.protocol.handler.ServerActionAcceptor
import app.protocol.handler.ServerMessageHandler
import cc.zenbefen.service.ZenbefenService
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse

// TODO Should we handle error???
open class WelteRaHandler : ServerMessageHandler {
    override fun handleResponse(response: ServerResponse, communicationService: ZenbefenService): ServerResponse {
        if (response.isSuccess
            && response is WelteRaResponse
            && response.objectBody != null
        ) {
            // With widgets the body goes to sharedTiles, without them to tiles, and each write
            // replaces the previous value.
            if (response.isWithWidgets) {
                communicationService.dashboardRepository.sharedTiles = response.objectBody
            } else {
                communicationService.dashboardRepository.tiles = response.objectBody
            }
        }
        return response
    }

    override fun canHandle(action: ServerAction, service: ZenbefenService): Boolean {
        return ServerActionAcceptor.isAllowed(this, action, service)
    }
}
