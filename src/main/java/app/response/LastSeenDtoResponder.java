/*
 * Turns replies that carry a device's last-seen data into LastSeenDTOResponse objects. JSON bodies
 * are handled through the JsonBodyOperator hooks. bodyClass names LastSeenDTO as the target and
 * successResponse wraps the parsed object. errorResponse, given the RuntimeException, reports
 * ServerResponse.FAILED_DESERIALIZATION with no data. None of the methods read the action.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.device.LastSeenDTOResponse;
import com.zenbefen.android.model.protocol.dto.LastSeenDTO;

public class LastSeenDtoResponder extends JsonBodyOperator<LastSeenDTO> implements ErrorParser {

    @Override
    protected Class<LastSeenDTO> bodyClass() {
        return LastSeenDTO.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> bodyResponse, RuntimeException e, ServerAction wrapper) {
        return new LastSeenDTOResponse(bodyResponse.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, null);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> bodyResponse, LastSeenDTO body, ServerAction wrapper) {
        return new LastSeenDTOResponse(bodyResponse.getMessageId(), body);
    }

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new LastSeenDTOResponse(messageId,
                (error == null) ? -2 : error.getCode(),
                (error == null) ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new LastSeenDTOResponse(response.getMessageId(), response.getResponseCode(), null);
    }
}
