/*
 * Server-response handler that, once an automation delete succeeds, removes that automation from
 * the service's cached automation list and passes the response on unchanged.
 */
package app.automation3;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.DeleteAutomationResponse;

public class AutomationDeleteHandler implements ServerMessageHandler {
    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()) {
            // The success check runs first, so a failed delete leaves the cache untouched, and a
            // successful response of another type is ignored too.
            if (response instanceof DeleteAutomationResponse) {
                service.automationRepository.removeAutomationById(((DeleteAutomationResponse) response).getAutomationId());
            }
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
