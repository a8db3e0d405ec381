/*
 * Turns a successful login response into client state. With login data present, the DTO goes to
 * the account repository first. Then its profile settings, account, organization, properties and
 * tile data each update preferences, the cached organization, the session tracker or the dashboard
 * when present. Without login data, the account and organization are requested by two separate
 * actions. Missing tile data is fetched with a follow-up action, and the same response object is
 * returned on every path.
 */
package protocol.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.UiPreferences;
import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationAction;
import com.zenbefen.android.model.protocol.action.user.GetUserAccountAction;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.dto.LoginDTO;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

import java.util.Map;

public class LoginResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(final ServerResponse response, ZenbefenService service) {
        if (response instanceof LoginResponse) {
            if (response.isSuccess()) {
                LoginDTO loginDTO = ((LoginResponse) response).getLoginDTO();

                //no login data, request account and organization separately
                if (loginDTO == null) {
                    // Both requests are queued and the method returns at once, so none of the
                    // steps below run for this response.
                    service.executeAction(new GetUserAccountAction());
                    service.executeAction(new GetOrganizationAction());
                    return response;
                }


                service.accountRepository.applyLogin(loginDTO);

                ProfileSettings profileSettings = loginDTO.getProfileSettings();
                if (profileSettings != null) {
                    UiPreferences.INSTANCE.setKeepScreenOn(profileSettings.isKeepScreenOn());
                }

                //account
                Account account = loginDTO.getAccount();
                if (account != null) {
                    // The partner flag comes from the DTO rather than the account, so it is copied
                    // onto the account object here.
                    account.setPartnerUser(loginDTO.isPartnerUser());
                    AppPreferences.getInstance().setUserId(account.getId());
                }

                //working organization
                Organization organization = loginDTO.getOrganization();
                // This is read before any update below, so the devicesCount check further down
                // compares against the organization id saved before this login.
                int organizationId = AppPreferences.getInstance().getOrganizationId();
                if (organization != null) {
                    service.getApp().getCache().setSelectedOrganizationId(organization.getId());

                    //reset saved organization id if it's not the same as received org
                    if (organizationId != -1 && organizationId != organization.getId()) {
                        AppPreferences.getInstance().setOrganizationId(organization.getId());
                    }
                }

                //fire properties
                Map<String, String> props = loginDTO.getProperties();
                // A null or empty map sends no user properties.
                if (props != null && !props.isEmpty()) {
                    for (Map.Entry<String, String> entry : props.entrySet()) {
                        service.getApp().sessionTracker.setUserProperty(entry.getKey(), entry.getValue());
                    }
                }

                WelteRa welteRa = loginDTO.getWelteRa();
                if (welteRa == null) {
                    service.executeAction(new GetWelteRaAction(false));
                } else {
                    service.dashboardRepository.setTiles(welteRa);
                    // devicesCount is the tile count. It is set only when the account's org id
                    // equals the organization id saved before this login, and nothing is reported
                    // without an account.
                    if (account != null && organizationId == account.getOrgId()) {
                        service.getApp().sessionTracker.setUserProperty("devicesCount", String.valueOf(welteRa.getTiles().size()));
                    }
                }
            }

        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
