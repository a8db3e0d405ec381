/*
 * Reacts to a group-creation reply from the server. On a successful GroupResponse, the new group
 * joins the shared tiles; if the reply carries no group, a full reload of the tiles is requested.
 * The reply is always returned as it came, so callers see it unchanged.
 */
package app.widgets.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.GroupResponse;

/**
 * Adds a group the server created (command 157) to the shared tiles; a success with no group
 * reloads the tiles instead.
 */
public class ColorSettingsHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess() && serverResponse instanceof GroupResponse) {
            GroupResponse response = (GroupResponse) serverResponse;
            Group group = response.getGroup();
            WelteRa welteRa = service.dashboardRepository.getSharedTiles();
            // With no group to add, the local tiles cannot be patched, so the whole tile set is
            // fetched again.
            if (group == null) {
                service.executeAction(new GetWelteRaAction(true));
            } else if (welteRa != null) {
                // If the shared tiles are not loaded yet, nothing is added.
                welteRa.addGroup(group);
            }
        }
        return serverResponse;
    }

}
