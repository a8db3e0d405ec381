package app.user.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;
import com.zenbefen.android.model.core.business.Contractor;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.organization.ContractorResponse;

public class ContractorResponseHandler extends JsonBodyOperator<Contractor> implements ErrorParser {

    private final short command;

    public ContractorResponseHandler(short command) {
        this.command = command;
    }

    @Override
    public ServerResponse parseError(Error error, int msgId, short actionId, ServerAction action) {
        // A null error becomes code -1 with a null message; note that actionId is the third argument
        // here.
        return new ContractorResponse(msgId,
                (error == null ? ServerResponse.UNKNOWN : error.getCode()),
                actionId,
                (error == null ? null : error.getMessage()));
    }

    @Override
    public ServerResponse parseResponse(Response response, short actionId, ServerAction action) {
        return new ContractorResponse(response.getMessageId(), response.getResponseCode(), actionId);
    }

    @Override
    protected Class<Contractor> bodyClass() {
        return Contractor.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // Code -2 marks a body that failed to parse; the command comes from the constructor, not
        // actionId.
        return new ContractorResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, command);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Contractor contractor, ServerAction action) {
        // The success path uses the constructor's command, while parseResponse and parseError use
        // actionId.
        return new ContractorResponse(response.getMessageId(), command, contractor);
    }
}
