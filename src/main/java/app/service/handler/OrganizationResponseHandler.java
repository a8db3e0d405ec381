/*
 * On a successful response, stores the returned organization when the response is an organization
 * response with a body. It then clears the dashboard repository and issues a
 * GetWelteRaAction(false) request. An unsuccessful response changes nothing, and the response is
 * returned unchanged.
 */
package app.service.handler;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse;

public class OrganizationResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse.isSuccess()) {
            if (serverResponse instanceof OrganizationResponse) {
                Organization org = ((OrganizationResponse) serverResponse).getObjectBody();
                if (org != null) {
                    zenbefenService.accountRepository.setOrganization(org);
                }
            }

            // Runs for any successful response, after the organization is stored, so the follow-up
            // request starts from an empty dashboard repository.
            zenbefenService.dashboardRepository.clearAll();
            zenbefenService.executeAction(new GetWelteRaAction(false));
        }
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

}
