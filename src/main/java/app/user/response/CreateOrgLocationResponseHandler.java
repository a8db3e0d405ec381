/*
 * Maps replies to an organization location creation into CreateOrgLocationResponse objects.
 * bodyClass makes the body read as an OrgLocation. successResponse wraps the parsed location,
 * while errorResponse reports FAILED_DESERIALIZATION. parseResponse copies only the message id and
 * reply code, and parseError copies the error's code and message.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.organization.OrgLocation;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.CreateOrgLocationResponse;

public class CreateOrgLocationResponseHandler extends JsonBodyOperator<OrgLocation> implements ErrorParser {

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new CreateOrgLocationResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // When error is null the code falls back to UNKNOWN and the message to null, so msgId 3
        // gives id 3 with UNKNOWN.
        return new CreateOrgLocationResponse(msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                (error == null ? null : error.getMessage()));
    }

    @Override
    protected Class<OrgLocation> bodyClass() {
        return OrgLocation.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception is ignored; only the message id and the failure code are kept.
        return new CreateOrgLocationResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, OrgLocation result, ServerAction action) {
        return new CreateOrgLocationResponse(response.getMessageId(), result);
    }
}
