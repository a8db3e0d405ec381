/*
 * Merges a successful group-template response into the shared WelteRa held by the service's
 * dashboard repository. Failed responses and other response types pass through untouched, and the
 * same response object is returned in every case.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse;

public class GroupTemplateResponseHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        // Whether this handler accepts an action is left entirely to ServerActionAcceptor.
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof GroupTemplateResponse) {
                GroupTemplateResponse response = (GroupTemplateResponse) serverResponse;
                GroupTemplate groupTemplate = response.getObjectBody();
                // A success with no template body gives nothing to merge, so the whole WelteRa is
                // requested again instead.
                if (groupTemplate == null) {
                    service.executeAction(new GetWelteRaAction(true));
                } else {
                    WelteRa welteRa = service.dashboardRepository.getSharedTiles();
                    // With no WelteRa loaded there is nothing to patch, and the received template
                    // is dropped.
                    if (welteRa != null) {
                        // Action id 155 updates the template in place or adds it; 154 adds a clone
                        // rather than the response body; any other id leaves WelteRa unchanged.
                        if (serverResponse.getActionId() == 155) {
                            welteRa.updateOrAddGroupTemplate(groupTemplate);
                        } else if (serverResponse.getActionId() == 154) {
                            welteRa.addGroupTemplate(GroupTemplate.clone(groupTemplate));
                        }
                    }
                }
            }
        }
        return serverResponse;
    }

}
