/*
 * Builds ValueDeltaResponse objects for value-delta requests. Every response repeats the same five
 * request keys in the same order: the device id from DeviceServerAction, then the data stream id,
 * dashboard type, page type and page id from GetValueDeltaAction. Only the leading fields differ
 * by path. Server errors give a code and message, status-only replies give the bare response code,
 * an unreadable JSON body gives FAILED_DESERIALIZATION, and success gives the parsed ValueDelta.
 */
package app.protocol.widget;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.widget.GetValueDeltaAction;
import com.zenbefen.android.model.protocol.dto.ValueDelta;
import com.zenbefen.android.model.protocol.response.widget.ValueDeltaResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class ValueDeltaHandler extends JsonBodyOperator<ValueDelta> implements ErrorParser {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives ServerResponse.UNKNOWN and a null message; the five request keys are
        // still filled in.
        return new ValueDeltaResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(serverAction),
                GetValueDeltaAction.getDataStreamId(serverAction),
                GetValueDeltaAction.getDashBoardType(serverAction),
                GetValueDeltaAction.getPageType(serverAction),
                GetValueDeltaAction.getPageId(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        // Each constructor call passes the keys by position, so a change to their order must be
        // made in all four calls alike.
        return new ValueDeltaResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(serverAction),
                GetValueDeltaAction.getDataStreamId(serverAction),
                GetValueDeltaAction.getDashBoardType(serverAction),
                GetValueDeltaAction.getPageType(serverAction),
                GetValueDeltaAction.getPageId(serverAction));
    }

    @Override
    protected Class<ValueDelta> bodyClass() {
        // The JSON body is parsed as a single ValueDelta object.
        return ValueDelta.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The exception is not stored; the response carries only FAILED_DESERIALIZATION and the
        // request keys.
        return new ValueDeltaResponse(message.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                DeviceServerAction.getDeviceId(serverAction),
                GetValueDeltaAction.getDataStreamId(serverAction),
                GetValueDeltaAction.getDashBoardType(serverAction),
                GetValueDeltaAction.getPageType(serverAction),
                GetValueDeltaAction.getPageId(serverAction)
        );
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, ValueDelta data, ServerAction serverAction) {
        // Success passes the parsed data in place of a status code.
        return new ValueDeltaResponse(message.getMessageId(), data,
                DeviceServerAction.getDeviceId(serverAction),
                GetValueDeltaAction.getDataStreamId(serverAction),
                GetValueDeltaAction.getDashBoardType(serverAction),
                GetValueDeltaAction.getPageType(serverAction),
                GetValueDeltaAction.getPageId(serverAction)
        );
    }

}
