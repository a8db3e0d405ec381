/*
 * Builds AutomationListResponse objects for the automation list request from an error packet, a
 * reply without a body, a body that could not be decoded, or a decoded array of
 * AutomationListEntry. Unlike the DTO handler it carries no command code, and its body type comes
 * from a Gson TypeToken rather than a Class.
 */
package app.automation;

import com.zenbefen.android.model.core.automation.AutomationListEntry;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

public class AutomationListResponseHandler extends JsonTypeBodyOperator<AutomationListEntry[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // A missing error falls back to a null message and code UNKNOWN, so a response object is
        // still produced.
        return new AutomationListResponse(messageId,
                error == null ? null : error.getMessage(),
                error == null ? ServerResponse.UNKNOWN : error.getCode());
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        return new AutomationListResponse(response.getMessageId(),
                response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass captures AutomationListEntry[] as a reflective Type for
        // the Gson-based parent.
        return new TypeToken<AutomationListEntry[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The caught exception is discarded; the result records only FAILED_DESERIALIZATION
        // against the message id.
        return new AutomationListResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,  AutomationListEntry[] body, ServerAction action) {
        return new AutomationListResponse(response.getMessageId(), body);
    }
}
