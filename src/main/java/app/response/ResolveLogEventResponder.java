/*
 * Builds ResolveLogEventResponse results for a request to resolve a log event. Each method checks
 * whether the action is a ResolveLogEventAction. If so, the device id, log-event id and resolve
 * comment are copied into the result; otherwise -1, -1 and null are passed instead. Error, plain
 * and body replies differ only in code and message.
 */
package app.response;

import app.communication.ResponseBodyParser;
import app.communication.ErrorParser;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.ResolveLogEventAction;
import com.zenbefen.android.model.protocol.response.device.ResolveLogEventResponse;
import com.google.gson.Gson;

public class ResolveLogEventResponder implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        // A null action also takes the else branch, since instanceof is false for null.
        if (action instanceof ResolveLogEventAction) {
            ResolveLogEventAction resolveLogEventAction = (ResolveLogEventAction) action;
            // A null error gives ServerResponse.UNKNOWN and a null message; otherwise the error's
            // code and message are copied.
            return new ResolveLogEventResponse(messageId,
                    (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                    (error == null) ? null : error.getMessage(),
                    resolveLogEventAction.getDeviceId(),
                    resolveLogEventAction.getLogEventId(),
                    resolveLogEventAction.getResolveComment());
        } else {
            return new ResolveLogEventResponse(messageId,
                    (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                    (error == null) ? null : error.getMessage(),
                    -1,
                    -1,
                    null);
        }
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        if (action instanceof ResolveLogEventAction) {
            ResolveLogEventAction resolveLogEventAction = (ResolveLogEventAction) action;
            // The server's response code is reported as is, with the action's ids and comment
            // attached.
            return new ResolveLogEventResponse(response.getMessageId(),
                    response.getResponseCode(),
                    resolveLogEventAction.getDeviceId(),
                    resolveLogEventAction.getLogEventId(),
                    resolveLogEventAction.getResolveComment());
        } else {
            return new ResolveLogEventResponse(response.getMessageId(),
                    response.getResponseCode(),
                    -1,
                    -1,
                    null);
        }
    }

    /**
     * The body content is not read; any body counts as ServerResponse.OK, so the result reports
     * success with the action's values.
     */
    @Override
    public ServerResponse parseBody(ResponseWithBody<?> bodyResponse, Gson gson, ServerAction action) {
        if (action instanceof ResolveLogEventAction) {
            ResolveLogEventAction resolveLogEventAction = (ResolveLogEventAction) action;
            return new ResolveLogEventResponse(bodyResponse.getMessageId(),
                    ServerResponse.OK,
                    resolveLogEventAction.getDeviceId(),
                    resolveLogEventAction.getLogEventId(),
                    resolveLogEventAction.getResolveComment());
        }
        return new ResolveLogEventResponse(bodyResponse.getMessageId(),
                ServerResponse.OK,
                -1,
                -1,
                null);
    }
}
