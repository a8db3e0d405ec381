/*
 * Reacts to an outdated-notification response by telling the service's app through
 * onNotificationsOutdated, and passes every response through unchanged. Whether this handler
 * applies to an action is decided entirely by ServerActionAcceptor.
 */
package app.service.response;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.OutdatedNotificationResponse;

public class OutdatedNotificationHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        // Other response types are ignored here but are still returned.
        if (response instanceof OutdatedNotificationResponse) {
            service.getApp().onNotificationsOutdated();
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        // Acceptance is delegated entirely, so this handler holds no rules of its own.
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
