/*
 * After a successful response, asks the service to run a new GetWelteRaAction created with true,
 * then returns the original response untouched. Which actions it handles is decided by
 * ServerActionAcceptor.
 */
package app.service.response;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;

public class WelteRaHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        // Only the OK code triggers the follow-up action; any other code passes straight through.
        if (response.getCode() == ServerResponse.OK) {
            service.executeAction(new GetWelteRaAction(true));
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        // The handler has no rules of its own and relies on ServerActionAcceptor for every action.
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
