/*
 * Maps replies to a device edit into EditDeviceResponse objects, echoing the device id, icon name
 * and automation-exclusion flag taken from the action so the result reports what was requested.
 * Only error and plain replies are handled; this class does not implement body parsing.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.ResponseParser;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.device.EditDeviceAction;
import com.zenbefen.android.model.protocol.response.device.EditDeviceResponse;

public class EditDeviceResponder implements ResponseParser, ErrorParser {

    /**
     * A null error gives ServerResponse.UNKNOWN with a null message; otherwise the error's code
     * and message are passed through.
     */
    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new EditDeviceResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(action),
                EditDeviceAction.getIconName(action),
                EditDeviceAction.getExcludeFromAutomations(action));
    }

    /**
     * The server's response code is used as is, whether it signals success or failure.
     */
    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new EditDeviceResponse(response.getMessageId(),
                response.getResponseCode(),
                DeviceServerAction.getDeviceId(action),
                EditDeviceAction.getIconName(action),
                EditDeviceAction.getExcludeFromAutomations(action));
    }
}
