/*
 * Maps login replies to LoginResponse, reading the JSON body as a LoginDTO. No action code or type
 * is carried; responses hold the message id, a status code and, on success, the DTO or an error
 * message.
 */
package app.user.response2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.dto.LoginDTO;
import com.zenbefen.android.model.protocol.response.user.LoginResponse;

public class LoginResponseHandler extends JsonBodyOperator<LoginDTO> implements ErrorParser {

    @Override
    public ServerResponse parseError(@Nullable Error bodyError, int messageId, short action, @Nullable ServerAction serverAction) {
        // A missing error body yields ServerResponse.UNKNOWN and a null message; otherwise code
        // and message come from the body.
        return new LoginResponse(messageId, bodyError == null ? ServerResponse.UNKNOWN : bodyError.getCode(), bodyError == null? null : bodyError.getMessage());
    }

    @Override
    public ServerResponse parseResponse(@NonNull Response response, short action, @Nullable ServerAction serverAction) {
        return new LoginResponse(response.getMessageId(), response.getResponseCode());
    }

    @NonNull
    @Override
    protected Class<LoginDTO> bodyClass() {
        return LoginDTO.class;
    }

    @Nullable
    @Override
    protected ServerResponse successResponse(@NonNull ResponseWithBody<?> response, @Nullable LoginDTO body, @Nullable ServerAction serverAction) {
        // A body that reads as null is reported as SERVER_EXCEPTION rather than OK, with the null
        // DTO still attached.
        return new LoginResponse(response.getMessageId(), body == null ? ServerResponse.SERVER_EXCEPTION : ServerResponse.OK, body);
    }

    @Nullable
    @Override
    protected ServerResponse errorResponse(@NonNull ResponseWithBody<?> response, @NonNull RuntimeException e, @Nullable ServerAction serverAction) {
        // Any runtime failure while reading the body becomes FAILED_DESERIALIZATION.
        return new LoginResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

}
