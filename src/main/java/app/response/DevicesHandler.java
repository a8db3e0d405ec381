/*
 * Converts replies to a device list request into DevicesResponse objects. Unlike the per-device
 * handlers, it attaches nothing from the originating action: results carry only the message id and
 * either a code, a code with an error message, or the parsed Device array. bodyType tells the JSON
 * base operator to read the body as Device[].
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DevicesResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Handler for the device list.
 * <p>
 * Body parsed to Device[]
 */
public class DevicesHandler extends JsonTypeBodyOperator<Device[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // A null error maps to UNKNOWN with a null message.
        return new DevicesResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // No body on this path, so only the message id and the server's response code are kept.
        return new DevicesResponse(response.getMessageId(), response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        // Anonymous TypeToken subclass so Gson sees the array type at runtime.
        return new TypeToken<Device[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        // The exception passed in is not kept; the response holds only FAILED_DESERIALIZATION.
        return new DevicesResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Device[] body,
                                             ServerAction action) {
        // The array is passed on as parsed, with no filtering; a JSON body of [] gives an empty
        // array.
        return new DevicesResponse(response.getMessageId(), body);
    }
}
