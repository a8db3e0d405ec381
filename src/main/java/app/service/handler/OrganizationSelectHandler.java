/*
 * Marks the organization in an organization response as the selected one: it is set on the account
 * repository and its id is written to the app cache. Another response type or a null body changes
 * nothing. Success is not checked, and the response is returned unchanged.
 */
package app.service.handler;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse;

public class OrganizationSelectHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService zenbefenService) {
        if (serverResponse instanceof OrganizationResponse) {
            Organization org = ((OrganizationResponse) serverResponse).getObjectBody();
            if (org != null) {
                zenbefenService.accountRepository.setOrganization(org);
                zenbefenService.getApp().getCache().setSelectedOrganizationId(org.getId());
            }
        }
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

}
