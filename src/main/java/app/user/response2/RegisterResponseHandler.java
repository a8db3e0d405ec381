/*
 * Maps registration replies to RegisterResponse without reading any body. Every response carries
 * the type fixed at construction instead of the incoming action code, and parseBody reports OK for
 * any reply that has a body.
 */
package app.user.response2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.user.RegisterResponse;
import com.google.gson.Gson;

public class RegisterResponseHandler implements ResponseBodyParser, ErrorParser {

    private final short type;

    public RegisterResponseHandler(short type) {
        this.type = type;
    }

    @Override
    public ServerResponse parseError(@Nullable Error bodyError, int messageId, short action, @Nullable ServerAction serverAction) {
        // A missing error body yields ServerResponse.UNKNOWN and a null message; otherwise code
        // and message come from the body.
        return new RegisterResponse(messageId, bodyError == null ? ServerResponse.UNKNOWN : bodyError.getCode(), type, bodyError == null? null : bodyError.getMessage());
    }

    @Override
    public ServerResponse parseResponse(@NonNull Response response, short action, @Nullable ServerAction serverAction) {
        return new RegisterResponse(response.getMessageId(), response.getResponseCode(), type);
    }

    @Nullable
    @Override
    public ServerResponse parseBody(@NonNull ResponseWithBody<?> response, @NonNull Gson gson, @Nullable ServerAction serverAction) {
        // The body and Gson are not used, so any body, even an empty one, counts as success.
        return new RegisterResponse(response.getMessageId(), ServerResponse.OK, type);
    }

}
