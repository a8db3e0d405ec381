/*
 * Builds ClientListResponse objects for a client list request from every reply shape. Bodies are
 * read as a Client[] whose Type comes from bodyType. successResponse wraps the array,
 * errorResponse reports FAILED_DESERIALIZATION, parseResponse copies the reply code, and
 * parseError copies the error's code and message.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;
import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.ClientListResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ClientListResponseHandler extends JsonTypeBodyOperator<Client[]> implements ErrorParser {

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass captures the array type Client[] as a reflective Type.
        return new TypeToken<Client[]>() {}.getType();
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error yields UNKNOWN and a null message; for example, msgId 7 gives id 7,
        // UNKNOWN, null.
        return new ClientListResponse(msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                (error == null ? null : error.getMessage()));
    }

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new ClientListResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception is dropped, so only the message id and the failure code reach the result.
        return new ClientListResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Client[] clients, ServerAction action) {
        return new ClientListResponse(response.getMessageId(), clients);
    }
}
