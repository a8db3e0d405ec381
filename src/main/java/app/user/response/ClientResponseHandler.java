/*
 * Maps replies about a single client to ClientResponse objects, each of which carries a command
 * value first. The body is read as a Client through bodyClass. successResponse wraps it and
 * errorResponse reports FAILED_DESERIALIZATION, both tagged with the constructor's command.
 * parseResponse and parseError build results from the reply code or from the error object.
 */
package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.ClientResponse;

public class ClientResponseHandler extends JsonBodyOperator<Client> implements ErrorParser {

    /**
     * Used only by the body paths; parseError and parseResponse use the actionId argument instead.
     */
    private final short command;

    /**
     * The command is fixed for each instance, so one handler serves one command value for its body
     * results.
     */
    public ClientResponseHandler(short command) {
        this.command = command;
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error becomes UNKNOWN with a null message.
        return new ClientResponse(actionId, msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                (error == null ? null : error.getMessage()));
    }

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new ClientResponse(actionId, response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected Class<Client> bodyClass() {
        return Client.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception itself is not stored; callers see only the failure code.
        return new ClientResponse(command, response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Client client, ServerAction action) {
        return new ClientResponse(command, response.getMessageId(), client);
    }
}
