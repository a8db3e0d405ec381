/*
 * Maps password-reset replies to ResetPasswordResponse, taking the type from the originating
 * request rather than from construction. Each method reads the type from serverAction when it is a
 * ResetPasswordAction and falls back to 0 otherwise, including when serverAction is null, since
 * instanceof is false for null.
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
import com.zenbefen.android.model.protocol.action.user.ResetPasswordAction;
import com.zenbefen.android.model.protocol.response.user.ResetPasswordResponse;
import com.google.gson.Gson;

public class ResetPasswordResponseHandler implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(@Nullable Error bodyError, int messageId, short action, @Nullable ServerAction serverAction) {
        // Example: a ResetPasswordAction whose getType() returns 2 gives type 2; a null or other
        // action gives 0.
        int type = (serverAction instanceof ResetPasswordAction) ? ((ResetPasswordAction) serverAction).getType() : 0;
        // A missing error body yields ServerResponse.UNKNOWN and a null message.
        return new ResetPasswordResponse(messageId, bodyError == null ? ServerResponse.UNKNOWN : bodyError.getCode(), type, bodyError == null? null : bodyError.getMessage());
    }

    @Override
    public ServerResponse parseResponse(@NonNull Response response, short action, @Nullable ServerAction serverAction) {
        int type = (serverAction instanceof ResetPasswordAction) ? ((ResetPasswordAction) serverAction).getType() : 0;
        return new ResetPasswordResponse(response.getMessageId(), response.getResponseCode(), type);
    }

    @Nullable
    @Override
    public ServerResponse parseBody(@NonNull ResponseWithBody<?> response, @NonNull Gson gson, @Nullable ServerAction serverAction) {
        // The body is not read; any reply with a body is reported as OK with the request's type.
        int type = (serverAction instanceof ResetPasswordAction) ? ((ResetPasswordAction) serverAction).getType() : 0;
        return new ResetPasswordResponse(response.getMessageId(), ServerResponse.OK, type);
    }

}
