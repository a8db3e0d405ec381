/*
 * Stores the client list from a client-list server response in the service's profile repository
 * and returns the response unchanged. The list is kept only when the response is of that type and
 * its body is non-null; success is not checked. ServerActionAcceptor decides whether the handler
 * runs for an action.
 */
package app.service.handler;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.ClientListResponse;

public class ClientListResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof ClientListResponse) {
            Client[] clients = ((ClientListResponse) serverResponse).getObjectBody();
            if (clients != null) {
                zenbefenService.profileRepository.setClientList(clients);
            }
        }
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

}
