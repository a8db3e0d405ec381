/*
 * Maps outdated-notification replies to OutdatedNotificationResponse along three paths: an error's
 * code and message, a status code alone, or the body string. The body path passes no status code,
 * so the code such a response reports is set inside OutdatedNotificationResponse.
 */
package rules;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.OutdatedNotificationResponse;
import com.google.gson.Gson;

/**
 * Outdated notification replies (command 72): the body is the token, kept as it came.
 */
public class Command72Parser implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives code -1 and no message.
        return new OutdatedNotificationResponse(messageId, error == null ? (short) -1 : error.getCode(),
                error == null ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new OutdatedNotificationResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction serverAction) {
        // The body string is passed on without parsing or checks.
        return new OutdatedNotificationResponse(response.getMessageId(), response.getBodyAsString());
    }
}
