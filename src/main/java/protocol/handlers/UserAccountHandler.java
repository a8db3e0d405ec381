/*
 * Reacts to any UserAccountResponse, successful or not, by chaining the next request. A present
 * account is stored as a clone and its role is requested. A missing account skips straight to
 * requesting tile data.
 */
package protocol.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.user.GetUserRoleAction;
import com.zenbefen.android.model.protocol.action.widget.GetWelteRaAction;
import com.zenbefen.android.model.protocol.response.user.UserAccountResponse;

public class UserAccountHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(final ServerResponse response, ZenbefenService service) {
        // Success is not checked here; only the type and whether the body is null choose the
        // branch.
        if (response instanceof UserAccountResponse) {
            Account account = ((UserAccountResponse) response).getObjectBody();
            if (account != null) {
                service.accountRepository.setAccount(account.clone());
                service.executeAction(new GetUserRoleAction(account.getRoleId()));
            } else { //no account
                // With no account there is no role to fetch, so tile data is requested directly
                // with the false flag.
                service.executeAction(new GetWelteRaAction(false));
            }
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
