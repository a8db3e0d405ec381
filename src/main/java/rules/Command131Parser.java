/*
 * Builds SecureTokenResponse objects for each reply shape: an error's code and message, a bare
 * status code, a read SecureTokenDTO, or FAILED_DESERIALIZATION when reading the body fails with a
 * RuntimeException. The body path passes no status, so the response's code there is set inside
 * SecureTokenResponse itself.
 */
package rules;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.dto.SecureTokenDTO;
import com.zenbefen.android.model.protocol.response.SecureTokenResponse;

/**
 * Secure token replies (command 131).
 */
public class Command131Parser extends JsonBodyOperator<SecureTokenDTO> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short action, ServerAction serverAction) {
        // With no error object, code -1 and a null message are used, so callers still get a
        // response.
        return new SecureTokenResponse(messageId, error == null ? (short) -1 : error.getCode(),
                error == null ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new SecureTokenResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected Class<SecureTokenDTO> bodyClass() {
        return SecureTokenDTO.class;
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, SecureTokenDTO body, ServerAction serverAction) {
        return new SecureTokenResponse(response.getMessageId(), body);
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction serverAction) {
        // Only the message id and the failure status are kept; the exception's details are not
        // stored.
        return new SecureTokenResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }
}
