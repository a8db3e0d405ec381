/*
 * Decodes the list of data streams offered for automation into DataStreamListForAutomationResponse
 * objects. Error replies and replies without a body carry the server's message and code, and a
 * decoding failure becomes FAILED_DESERIALIZATION. A decoded array is filtered so that only
 * entries with an automation type reach the caller.
 */
package app.automation;

import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.automation.DataStreamListForAutomationResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

public class DataStreamListForAutomationResponseHandler extends JsonTypeBodyOperator<DataStreamForAutomationDTO[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // A null error maps to a null message with code UNKNOWN instead of failing.
        return new DataStreamListForAutomationResponse(messageId,
                error == null ? null : error.getMessage(),
                error == null ? ServerResponse.UNKNOWN : error.getCode());
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        return new DataStreamListForAutomationResponse(response.getMessageId(),
                response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        return new TypeToken<DataStreamForAutomationDTO[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        return new DataStreamListForAutomationResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,  DataStreamForAutomationDTO[] body, ServerAction action) {

        // Keeps entries whose getAutomationType() is non-null and preserves their order: of four
        // streams where one has no automation type, three are passed on. An empty body gives an
        // empty array.
        DataStreamForAutomationDTO[] filtered = Arrays.stream(body)
                .filter(DataStreamListForAutomationResponseHandler::hasAutomationType)
                .toArray(DataStreamListForAutomationResponseHandler::newDataStreamArray);

        return new DataStreamListForAutomationResponse(response.getMessageId(), filtered);
    }

    /**
     * Used only as the filter predicate in successResponse.
     */
    private static boolean hasAutomationType(DataStreamForAutomationDTO template) {
        return template.getAutomationType() != null;
    }

    /**
     * Supplies a typed array to toArray, so the response gets DataStreamForAutomationDTO[] rather
     * than Object[].
     */
    private static DataStreamForAutomationDTO[] newDataStreamArray(int size) {
        return new DataStreamForAutomationDTO[size];
    }
}
