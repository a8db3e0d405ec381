/*
 * Wraps replies to the device-list-for-automation request in DeviceListForAutomationResponse
 * objects. An error, a reply without a body or a body that cannot be decoded each become a
 * response with a code. A decoded Device array is passed through unfiltered, unlike in the
 * template and data stream handlers.
 */
package app.automation;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceListForAutomationResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

public class DeviceListForAutomationResponseHandler extends JsonTypeBodyOperator<Device[]> implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short flag, ServerAction action) {
        // The code comes before the message in this constructor; with no Error the code is UNKNOWN
        // and the message is null.
        return new DeviceListForAutomationResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage());
    }

    @Override
    public ServerResponse parseResponse(Response response, short flag, ServerAction action) {
        return new DeviceListForAutomationResponse(response.getMessageId(),
                response.getResponseCode());
    }

    @Override
    protected Type bodyType() {
        // Captures Device[] as a reflective Type so the Gson-based parent can decode the body into
        // that array.
        return new TypeToken<Device[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response, RuntimeException e, ServerAction action) {
        // The exception is not kept; only FAILED_DESERIALIZATION reaches the response.
        return new DeviceListForAutomationResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,  Device[] body, ServerAction action) {
        return new DeviceListForAutomationResponse(response.getMessageId(), body);
    }

}
