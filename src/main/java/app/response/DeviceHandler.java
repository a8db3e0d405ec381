/*
 * Wraps replies for a single device into DeviceResponse objects. The constructor fixes a response
 * code that every result carries beside the server's own code, and each result also records
 * whether the originating action was a provisioning request, via GetDeviceAction.isProvisioning.
 * bodyClass gives Device to the JSON base operator, and successResponse hands the parsed Device to
 * the response; the other paths carry the device id from the action instead.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.device.GetDeviceAction;
import com.zenbefen.android.model.protocol.response.device.DeviceResponse;

/**
 * Handler for a single device.
 * <p>
 * Body parsed to Device
 */
public class DeviceHandler extends JsonBodyOperator<Device> implements ErrorParser {

    /**
     * Set once per instance and copied into every DeviceResponse this handler builds, so each
     * result shows which code its handler was created with.
     */
    private final short responseCode;

    public DeviceHandler(short responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // Two codes are passed: the error's code, or UNKNOWN when error is null, and this
        // handler's fixed responseCode.
        return new DeviceResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                responseCode,
                (error == null) ? null : error.getMessage(), DeviceServerAction.getDeviceId(action),
                GetDeviceAction.isProvisioning(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        return new DeviceResponse(response.getMessageId(), response.getResponseCode(),
                responseCode,
                DeviceServerAction.getDeviceId(action), GetDeviceAction.isProvisioning(action));
    }

    @Override
    protected Class<Device> bodyClass() {
        // A plain Class is enough because Device is not generic; array bodies in the other
        // handlers need a TypeToken instead.
        return Device.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        return new DeviceResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                responseCode, DeviceServerAction.getDeviceId(action),
                GetDeviceAction.isProvisioning(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Device body,
                                             ServerAction action) {
        // The device id is not read from the action on this path; the parsed Device is passed
        // together with the handler's fixed code and the provisioning flag.
        return new DeviceResponse(response.getMessageId(), responseCode, body,
                GetDeviceAction.isProvisioning(action));
    }
}
