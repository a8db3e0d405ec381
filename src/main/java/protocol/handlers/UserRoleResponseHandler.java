/*
 * Handles any UserRoleResponse without checking success. A non-null role is saved to the account
 * repository, and tile data is then requested in every case, so this step always continues the
 * chain.
 */
package protocol.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.user.UserRoleResponse;

public class UserRoleResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(final ServerResponse response, ZenbefenService service) {
        if (response instanceof UserRoleResponse) {
            UserRoleResponse userRoleResponse = (UserRoleResponse) response;
            // A null role leaves the stored role as it was.
            Role role = userRoleResponse.getObjectBody();
            if (role != null) {
                service.accountRepository.setRole(role);
            }
            // This sits outside the null check, so the tile request goes out even when no role
            // arrived.
            service.executeAction(new GetWelteRaAction(false));
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
