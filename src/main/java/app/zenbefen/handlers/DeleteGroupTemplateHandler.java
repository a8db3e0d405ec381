/*
 * When a successful GroupTemplateResponse arrives, its template id is passed to
 * removeGroupTemplate on both WelteRa objects held by the service's dashboardRepository: first the
 * one from getSharedTiles, then the one from getTiles. The response is returned unchanged in every
 * case, so the handler only adds this side effect. ServerActionAcceptor.isAllowed decides which
 * actions reach it.
 */
package app.zenbefen.handlers;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

public class DeleteGroupTemplateHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()
                && response instanceof GroupTemplateResponse) {
            GroupTemplateResponse groupTemplateResponse = (GroupTemplateResponse) response;
            long templateId = groupTemplateResponse.getTemplateId();

            WelteRa sharedTiles = service.dashboardRepository.getSharedTiles();
            // Either WelteRa may be null. Each is checked on its own, so a missing one does not
            // stop removal from the other.
            if (sharedTiles != null) {
                sharedTiles.removeGroupTemplate(templateId);
            }

            WelteRa tiles = service.dashboardRepository.getTiles();
            if (tiles != null) {
                tiles.removeGroupTemplate(templateId);
            }
        }

        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

}
