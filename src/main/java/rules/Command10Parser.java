/*
 * Turns server replies into ProfileSettingsResponse objects along four paths: an error with its
 * code and message, a bare status, a read ProfileSettings body marked OK, or
 * FAILED_DESERIALIZATION when reading the body throws. bodyClass supplies ProfileSettings as the
 * body type. successResponse receives the read body, and errorResponse receives the
 * RuntimeException.
 */
package rules;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.ProfileSettingsResponse;

/**
 * Profile settings replies (command 10): a status, an error, or the saved ProfileSettings.
 */
public class Command10Parser extends JsonBodyOperator<ProfileSettings> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short action, ServerAction serverAction) {
        // A null error becomes code -1 with no message. The last argument is null because an error
        // reply carries no settings.
        return new ProfileSettingsResponse(messageId, error == null ? (short) -1 : error.getCode(),
                error == null ? null : error.getMessage(), null);
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        // A status-only reply keeps the server's code and carries no settings.
        return new ProfileSettingsResponse(response.getMessageId(), response.getResponseCode(), null);
    }

    @Override
    protected Class<ProfileSettings> bodyClass() {
        return ProfileSettings.class;
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, ProfileSettings body, ServerAction serverAction) {
        return new ProfileSettingsResponse(response.getMessageId(), ServerResponse.OK, body);
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction serverAction) {
        // The exception is dropped, so only FAILED_DESERIALIZATION and the message id reach the
        // caller.
        return new ProfileSettingsResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, null);
    }
}
