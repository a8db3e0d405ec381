/*
 * Reacts to a group-edit reply. On a successful GroupResponse, the shared tiles take over the
 * edited group; a reply without a group triggers a full reload instead. Failed replies and other
 * response types change nothing, and the reply is always returned unchanged.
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
 * Applies an edited group (command 158) to the group of that id in the shared tiles; a success
 * with no group reloads the tiles instead.
 */
public class ProgressWidgetHandler implements ServerMessageHandler {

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
            if (group == null) {
                service.executeAction(new GetWelteRaAction(true));
            } else if (welteRa != null) {
                // Looked up by the reply's group id; an edit of a group not held locally is added
                // as new rather than lost.
                Group stored = welteRa.getGroupById(response.getGroupId());
                if (stored == null) {
                    welteRa.addGroup(group);
                } else {
                    // Copies into the stored instance instead of replacing it, so any reference
                    // that already holds the stored group sees the edit.
                    stored.copy(group);
                }
            }
        }
        return serverResponse;
    }

}
