/*
 * Stores a clone of the account from a successful UserAccountResponse in the account repository
 * and triggers no further requests. Failed responses, other types and null bodies leave state
 * untouched.
 */
package protocol.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.user.UserAccountResponse;

public class UserAccountResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(final ServerResponse response, ZenbefenService service) {
        // isSuccess is called before the type check, so a null response is not tolerated.
        if (response.isSuccess() && (response instanceof UserAccountResponse)) {
            UserAccountResponse userAccountResponse = (UserAccountResponse) response;
            Account account = userAccountResponse.getObjectBody();
            // A null body is ignored rather than clearing the stored account.
            if (account != null) {
                service.accountRepository.setAccount(account.clone());
            }
        }
        return response;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
