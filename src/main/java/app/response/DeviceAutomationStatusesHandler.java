/*
 * Produces DeviceAutomationStatusesResponse objects for a request about one device's automation
 * statuses. bodyType tells the JSON base operator to read the body as a DeviceAutomationStatus
 * array, and successResponse wraps that array as it is. parseError, parseResponse and
 * errorResponse carry only a code, and parseError also a message. Every result is tagged with the
 * device id taken from the originating action, so it can be matched to the device that was
 * queried.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.device.DeviceAutomationStatus;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.response.device.DeviceAutomationStatusesResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DeviceAutomationStatusesHandler extends JsonTypeBodyOperator<DeviceAutomationStatus[]>
        implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // A null error maps to UNKNOWN with a null message.
        return new DeviceAutomationStatusesResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(), DeviceServerAction.getDeviceId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        return new DeviceAutomationStatusesResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(action));
    }

    @Override
    protected Type bodyType() {
        // The anonymous TypeToken subclass keeps the array element type available at runtime for
        // Gson; a new Type object is built on each call.
        return new TypeToken<DeviceAutomationStatus[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        // A failed parse is reported as FAILED_DESERIALIZATION; the exception's detail is not
        // carried into the response.
        return new DeviceAutomationStatusesResponse(response.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION, DeviceServerAction.getDeviceId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,
                                             DeviceAutomationStatus[] body, ServerAction action) {
        // The parsed array is passed on without filtering, unlike the all devices timeline
        // handler, which drops events.
        return new DeviceAutomationStatusesResponse(response.getMessageId(), body,
                DeviceServerAction.getDeviceId(action));
    }
}
