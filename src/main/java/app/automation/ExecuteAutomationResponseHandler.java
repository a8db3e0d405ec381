/*
 * Turns replies to an execute-automation request into ExecuteAutomationResponse objects, each
 * carrying the originating ServerAction. Any body is ignored: parseBody neither reads it nor uses
 * the Gson instance, and it reports ServerResponse.OK.
 */
package app.automation;

import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.ExecuteAutomationResponse;
import com.google.gson.Gson;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;

public class ExecuteAutomationResponseHandler implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // A missing Error gives code UNKNOWN and a null message, and the action is still attached
        // to the response.
        return new ExecuteAutomationResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                action);
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        // Passes the server's response code through unchanged.
        return new ExecuteAutomationResponse(response.getMessageId(), response.getResponseCode(), action);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        return new ExecuteAutomationResponse(response.getMessageId(), ServerResponse.OK, action);
    }

}
