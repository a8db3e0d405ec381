/*
 * Stores profile settings from a successful ProfileSettingsResponse in the account repository.
 * Other response types, failed responses and responses without settings pass through untouched,
 * and canHandle defers to ServerActionAcceptor.
 */
package protocol.handlers;

import cc.zenbefen.service.ZenbefenService;

import app.protocol.handler.ServerActionAcceptor;
import app.protocol.handler.ServerMessageHandler;

import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.ProfileSettingsResponse;

public class ProfileSettingsResponseHandler implements ServerMessageHandler {

    @Override
    public ServerResponse handleResponse(final ServerResponse response, ZenbefenService service) {
        // isSuccess is called before the type test, so every response passed in must be non-null.
        if (response.isSuccess() && (response instanceof ProfileSettingsResponse)) {
            ProfileSettingsResponse profileSettingsResponse = (ProfileSettingsResponse) response;
            ProfileSettings profileSettings = profileSettingsResponse.getProfileSettings();
            if (profileSettings != null) {
                service.accountRepository.setProfileSettings(profileSettings);
            }
        }
        // The response is returned unchanged on every path, including when the type does not
        // match.
        return response;
    }

    @Override
    public boolean canHandle(ServerAction serverAction, ZenbefenService service) {
        return ServerActionAcceptor.isAllowed(this, serverAction, service);
    }

}
