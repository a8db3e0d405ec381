/*
 * Merges a successful tile-template response into the shared WelteRa held by the service's
 * dashboard repository. Failed responses and other response types are ignored, and the response is
 * always handed back as received.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse;

public class TileTemplateResponseHandler implements ServerMessageHandler {

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        // Acceptance is delegated wholly to ServerActionAcceptor.
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof TileTemplateResponse) {
                TileTemplateResponse response = (TileTemplateResponse) serverResponse;
                TileTemplate tileTemplate = response.getObjectBody();
                // A success that carries no template cannot be merged, so a full WelteRa reload is
                // requested instead.
                if (tileTemplate == null) {
                    service.executeAction(new GetWelteRaAction(true));
                } else {
                    WelteRa welteRa = service.dashboardRepository.getSharedTiles();
                    // If no WelteRa is cached yet, the template is discarded rather than stored.
                    if (welteRa != null) {
                        // Action id 68 updates or adds the template; 67 adds a clone rather than
                        // the response object; any other id changes nothing.
                        if (serverResponse.getActionId() == 68) {
                            welteRa.updateOrAddTileTemplate(tileTemplate);
                        } else if (serverResponse.getActionId() == 67) {
                            welteRa.addTileTemplate(TileTemplate.clone(tileTemplate));
                        }
                    }
                }
            }
        }
        return serverResponse;
    }

}
