/*
 * Reacts to a group-deletion reply. On a successful GroupResponse, the group with the reply's id
 * is removed from the shared tiles and from the own tiles, each only if that set is loaded. Unlike
 * the create and edit handlers, this handler never triggers a reload, and the response is returned
 * unchanged.
 */
package app.widgets.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.widget.GroupResponse;

/**
 * Removes a deleted group (command 159) from both tile sets; either may be absent.
 */
public class SwitchWidgetHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        // A failed reply leaves both tile sets as they are.
        if (serverResponse.isSuccess() && serverResponse instanceof GroupResponse) {
            GroupResponse response = (GroupResponse) serverResponse;
            WelteRa sharedTiles = service.dashboardRepository.getSharedTiles();
            if (sharedTiles != null) {
                sharedTiles.removeGroup(response.getGroupId());
            }
            // The own tiles are checked separately, since the group may be held in either set or
            // in both.
            WelteRa tiles = service.dashboardRepository.getTiles();
            if (tiles != null) {
                tiles.removeGroup(response.getGroupId());
            }
        }
        return serverResponse;
    }

}
