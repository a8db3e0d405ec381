/*
 * Turns server replies to account requests into UserAccountResponse objects. Error bodies and bare
 * responses carry the incoming action code, while a read Account body and a failed read carry the
 * type given at construction. bodyClass names the class the JSON body is read into, and the two
 * hooks cover a successful read and a failed one.
 */
package app.user.response2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.user.UserAccountResponse;

public class AccountResponseHandler extends JsonBodyOperator<Account> implements ErrorParser {

    /**
     * Action code placed in body-based responses, whose hooks receive no action parameter.
     */
    private final short type;

    public AccountResponseHandler(short type) {
        this.type = type;
    }

    @Override
    public ServerResponse parseError(@Nullable Error bodyError, int messageId, short action, @Nullable ServerAction serverAction) {
        // A missing error body yields ServerResponse.UNKNOWN and a null message; otherwise the
        // code and message come from the body.
        return new UserAccountResponse(messageId, bodyError == null ? ServerResponse.UNKNOWN : bodyError.getCode(), action, bodyError == null? null : bodyError.getMessage());
    }

    @Override
    public ServerResponse parseResponse(@NonNull Response response, short action, @Nullable ServerAction serverAction) {
        return new UserAccountResponse(response.getMessageId(), response.getResponseCode(), action);
    }

    @NonNull
    @Override
    protected Class<Account> bodyClass() {
        return Account.class;
    }

    @Nullable
    @Override
    protected ServerResponse successResponse(@NonNull ResponseWithBody<?> response, @Nullable Account body, @Nullable ServerAction serverAction) {
        // The Account is passed as read and may be null; no status code is given to this
        // constructor.
        return new UserAccountResponse(response.getMessageId(), type, body);
    }

    @Nullable
    @Override
    protected ServerResponse errorResponse(@NonNull ResponseWithBody<?> response, @NonNull RuntimeException e, @Nullable ServerAction serverAction) {
        // A deserialization error becomes FAILED_DESERIALIZATION; the exception itself is not
        // kept.
        return new UserAccountResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, type);
    }

}
