/*
 * Switches the service to the organization in an organization response. Workers are refreshed and
 * the automation, dashboard, device, product and profile repositories are emptied before the new
 * organization is set. A null body stores -1 as the organization id and requests the organization
 * from the server. Otherwise the organization and its id are saved to preferences, the account
 * repository and the app cache.
 */
package app.service.handler;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationAction;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse;

public class OrganizationSwitchHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(ServerResponse serverResponse, ZenbefenService service) {
        if (serverResponse instanceof OrganizationResponse) {
            Organization organization = ((OrganizationResponse) serverResponse).getObjectBody();
            service.workersService.refreshAll(); //cancel running workers
            service.automationRepository.clear();
            service.dashboardRepository.reset();
            service.deviceRepository.clear();
            service.productRepository.clearProducts();
            service.profileRepository.clear();

            if (organization == null) {
                AppPreferences.getInstance().setOrganizationId(-1);
                service.executeAction(new GetOrganizationAction());
            } else {
                AppPreferences.getInstance().setOrganizationId(organization.getId());

                service.accountRepository.setOrganization(organization);
                service.getApp().getCache().setSelectedOrganizationId(organization.getId());
            }

            // Issued in both branches, after the repositories have been cleared.
            service.executeAction(new GetWelteRaAction(false));
        }
        return serverResponse;
    }

    @Override
    public boolean canHandle(ServerAction action, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, action, service);
    }

}
