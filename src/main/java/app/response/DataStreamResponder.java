/*
 * Turns server replies to a device data-stream request into DataStreamResponse objects, each
 * tagged Action.GET_LOCATION_DS and carrying the device id read from the action. Error replies and
 * bodiless replies map straight to a response with a code. A body goes through parseBody, which
 * handles the literal "{}" itself and hands anything else to the JsonTypeBodyOperator parent. The
 * parent's hooks bodyType, errorResponse and successResponse are overridden below.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.response.organization.product.DataStreamResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DataStreamResponder extends JsonTypeBodyOperator<DataStream> implements ErrorParser {

    /**
     * A null error yields ServerResponse.UNKNOWN and a null message; otherwise the error's own
     * code and message are copied.
     */
    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new DataStreamResponse(Action.GET_LOCATION_DS, messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(action),
                -1);
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new DataStreamResponse(Action.GET_LOCATION_DS,
                response.getMessageId(),
                response.getResponseCode(),
                DeviceServerAction.getDeviceId(action),
                -1);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> bodyResponse, Gson gson, ServerAction action) {
        String body = bodyResponse.getBodyAsString();
        // Only the exact two-character string "{}" matches; a body with whitespace such as "{ }"
        // is not caught here and goes to the parent.
        if ("{}".equals(body)) {
            return new DataStreamResponse(Action.GET_LOCATION_DS, bodyResponse.getMessageId(), ServerResponse.UNKNOWN, DeviceServerAction.getDeviceId(action), -1);
        }
        return super.parseBody(bodyResponse, gson, action);
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass gives Gson the full type to deserialize into.
        return new TypeToken<DataStream>(){}.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> bodyResponse, RuntimeException exception, ServerAction action) {
        return new DataStreamResponse(Action.GET_LOCATION_DS,
                bodyResponse.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION,
                DeviceServerAction.getDeviceId(action),
                -1);
    }

    /**
     * Unlike the other paths, the success result takes the parsed stream and has no trailing -1
     * argument.
     */
    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> bodyResponse, DataStream dataStream, ServerAction action) {
        return new DataStreamResponse(Action.GET_LOCATION_DS, bodyResponse.getMessageId(), dataStream, DeviceServerAction.getDeviceId(action));
    }
}
