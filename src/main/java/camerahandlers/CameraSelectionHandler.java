/*
 * Handles the server's reply to a page deletion. On success it removes the page from the dashboard
 * cache when the reply carries page details, then requests the tiles again. A failed reply causes
 * no change.
 */
package camerahandlers;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;
import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.page.PageResponse;

/**
 * A page deleted (command 63): its cached widgets are dropped and the tiles are fetched again so
 * the templates no longer list it.
 */
public class CameraSelectionHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse response, ZenbefenService service) {
        if (response.isSuccess()) {
            // A successful reply of any other type still triggers the tile refresh, but nothing is
            // removed from the cache.
            if (response instanceof PageResponse) {
                PageResponse pageResponse = (PageResponse) response;
                service.dashboardRepository.removePage(pageResponse.getPageId(), pageResponse.getPageType());
            }
            service.executeAction(new GetWelteRaAction(false));
        }
        // The response is returned as received, whether or not it succeeded.
        return response;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }
}
