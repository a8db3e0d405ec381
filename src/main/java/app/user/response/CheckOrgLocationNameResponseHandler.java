/*
 * Turns server replies to an organization location name check into CheckOrgLocationNameResponse
 * objects. parseResponse handles a plain reply and parseError handles an error object, and both
 * keep the message id.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.ResponseParser;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.CheckOrgLocationNameAction;
import com.zenbefen.android.model.protocol.response.organization.CheckOrgLocationNameResponse;

public class CheckOrgLocationNameResponseHandler implements ResponseParser, ErrorParser {

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        // Only an OK reply carries a name; any other code yields a response with that code and a
        // null third argument.
        if (response.getResponseCode() == ServerResponse.OK) {
            String name = null;

            // The name is read back from the original action, not from the reply, so an action of
            // any other type leaves it null.
            if (action instanceof CheckOrgLocationNameAction) {
                name = ((CheckOrgLocationNameAction) action).getName();
            }
            return new CheckOrgLocationNameResponse(response.getMessageId(), name);
        }

        return new CheckOrgLocationNameResponse(response.getMessageId(), response.getResponseCode(), null);
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error maps to UNKNOWN with a null message instead of failing on error.getCode().
        return new CheckOrgLocationNameResponse(msgId, (error == null ? ServerResponse.UNKNOWN : error.getCode()), (error == null ? null : error.getMessage()));
    }
}
