/*
 * Maps server replies for a user info request onto UserInfoResponse objects on four paths: a
 * protocol error, a reply handled without a body, a body that fails to deserialize, and a UserInfo
 * parsed from the JSON body. None of the paths reads the action.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.core.organization.UserInfo;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.UserInfoResponse;

public class UserInfoHandler extends JsonBodyOperator<UserInfo> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short responseCode,
                                     ServerAction action) {
        // A null error becomes code -1 with a null message.
        return new UserInfoResponse(messageId, error == null ? -1 : error.getCode(),
                error == null ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short responseCode,
                                        ServerAction action) {
        return new UserInfoResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected Class<UserInfo> bodyClass() {
        return UserInfo.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e,
                                           ServerAction action) {
        // The caught exception is dropped. Only the message id and the FAILED_DESERIALIZATION code
        // reach the response.
        return new UserInfoResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, UserInfo object, ServerAction action) {
        // The parsed UserInfo is handed to the response without changes.
        return new UserInfoResponse(response.getMessageId(), object);
    }
}
