/*
 * Maps replies about one organization to OrganizationResponse objects, each stamped with the
 * organizationId given at construction. The body is read as an Organization via bodyClass.
 * successResponse wraps it and errorResponse reports FAILED_DESERIALIZATION. parseResponse and
 * parseError carry the reply code, or the error's code and message, instead of a body.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.OrganizationResponse;

public class OrganizationResponseHandler extends JsonBodyOperator<Organization> implements ErrorParser {

    /**
     * Fixed for each handler and added to the result on all four paths; actionId is never used.
     */
    private final short organizationId;

    public OrganizationResponseHandler(short organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new OrganizationResponse(response.getMessageId(), response.getResponseCode(), organizationId);
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error gives UNKNOWN and a null message; organizationId sits between the code and
        // the message here.
        return new OrganizationResponse(msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                organizationId,
                (error == null ? null : error.getMessage()));
    }

    @Override
    protected Class<Organization> bodyClass() {
        return Organization.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        return new OrganizationResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, organizationId);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Organization result, ServerAction action) {
        // Here organizationId comes before the body, while the other constructors put the code
        // first.
        return new OrganizationResponse(response.getMessageId(), organizationId, result);
    }
}
