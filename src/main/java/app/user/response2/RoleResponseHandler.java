/*
 * Maps user-role replies to UserRoleResponse, reading JSON bodies as Role. No action code or type
 * is carried: errors keep the code and message from the error body, bare responses keep the
 * server's code, and a failed body read becomes FAILED_DESERIALIZATION.
 */
package app.user.response2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.user.UserRoleResponse;

public class RoleResponseHandler extends JsonBodyOperator<Role> implements ErrorParser {

    @Override
    public ServerResponse parseError(@Nullable Error bodyError, int messageId, short action, @Nullable ServerAction serverAction) {
        // A missing error body yields ServerResponse.UNKNOWN and a null message.
        return new UserRoleResponse(messageId, bodyError == null ? ServerResponse.UNKNOWN : bodyError.getCode(), bodyError == null? null : bodyError.getMessage());
    }

    @Override
    public ServerResponse parseResponse(@NonNull Response response, short action, @Nullable ServerAction serverAction) {
        return new UserRoleResponse(response.getMessageId(), response.getResponseCode());
    }

    @NonNull
    @Override
    protected Class<Role> bodyClass() {
        return Role.class;
    }

    @Nullable
    @Override
    protected ServerResponse successResponse(@NonNull ResponseWithBody<?> response, @Nullable Role body, @Nullable ServerAction serverAction) {
        // The constructor receives only the message id and the Role as read, which may be null.
        return new UserRoleResponse(response.getMessageId(), body);
    }

    @Nullable
    @Override
    protected ServerResponse errorResponse(@NonNull ResponseWithBody<?> response, @NonNull RuntimeException e, @Nullable ServerAction serverAction) {
        // The exception is dropped; only the FAILED_DESERIALIZATION code reaches the caller.
        return new UserRoleResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

}
