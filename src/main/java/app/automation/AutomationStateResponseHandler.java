/*
 * Produces AutomationStateResponse objects for automation state changes, each carrying the
 * originating ServerAction. The reply body is never read: parseBody ignores both the body and the
 * Gson instance and reports ServerResponse.OK for any reply that has one.
 */
package app.automation;

import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.AutomationStateResponse;
import com.google.gson.Gson;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;

public class AutomationStateResponseHandler implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // Argument order differs from the list handlers: the code comes before the message here.
        return new AutomationStateResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                action);
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        // Keeps the server's response code as received, whereas parseBody fixes it to OK.
        return new AutomationStateResponse(response.getMessageId(), response.getResponseCode(), action);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        return new AutomationStateResponse(response.getMessageId(), ServerResponse.OK, action);
    }

}
