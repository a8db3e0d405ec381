/*
 * Converts replies to an organization users request into OrganizationUsersResponse objects. The
 * body is read as a UserInfo[] whose Type bodyType supplies. successResponse wraps the array and
 * errorResponse reports FAILED_DESERIALIZATION, while parseResponse and parseError carry the reply
 * code or the error details. Every path derives the organization id from the action argument with
 * GetOrganizationUsersAction.getOrganizationId, so each result is tied to the action passed in.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;
import com.zenbefen.android.model.core.organization.UserInfo;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.organization.GetOrganizationUsersAction;
import com.zenbefen.android.model.protocol.response.organization.OrganizationUsersResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class OrganizationUsersResponseHandler extends JsonTypeBodyOperator<UserInfo[]> implements ErrorParser {

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new OrganizationUsersResponse(response.getMessageId(), response.getResponseCode(), GetOrganizationUsersAction.getOrganizationId(action));
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error becomes UNKNOWN with a null message; the organization id comes last.
        return new OrganizationUsersResponse(msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                (error == null ? null : error.getMessage()),
                GetOrganizationUsersAction.getOrganizationId(action));
    }

    @Override
    protected Type bodyType() {
        // An anonymous TypeToken subclass yields the array Type UserInfo[] at runtime.
        return new TypeToken<UserInfo[]>() {}.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception is dropped, yet the organization id is still taken from the action.
        return new OrganizationUsersResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, GetOrganizationUsersAction.getOrganizationId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, UserInfo[] result, ServerAction action) {
        return new OrganizationUsersResponse(response.getMessageId(), result, GetOrganizationUsersAction.getOrganizationId(action));
    }
}
