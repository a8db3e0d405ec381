/*
 * Builds DeleteDeviceResponse results for a device deletion request from three reply shapes: an
 * error, a bare response code, or a response with a body. Every path tags the result with the
 * device id read from the originating action through DeviceServerAction.getDeviceId, so the
 * receiver can tell which device the reply concerns.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;

import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.response.device.DeleteDeviceResponse;
import com.google.gson.Gson;

/**
 * Builds {@link DeleteDeviceResponse}s for a device deletion.
 */
public class DeleteDeviceHandler implements ResponseBodyParser, ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode, ServerAction action) {
        // Unlike the UNKNOWN fallback in the other handlers here, a null error is reported as
        // SERVER_EXCEPTION with no message.
        if (error == null) {
            return new DeleteDeviceResponse(messageId, ServerResponse.SERVER_EXCEPTION,
                    null, DeviceServerAction.getDeviceId(action));
        } else {
            return new DeleteDeviceResponse(messageId, error.getCode(), error.getMessage(),
                    DeviceServerAction.getDeviceId(action));
        }
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        return new DeleteDeviceResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(action));
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        // The body's content is never read; any reply that has a body counts as a successful
        // deletion with code OK.
        return new DeleteDeviceResponse(response.getMessageId(), ServerResponse.OK,
                DeviceServerAction.getDeviceId(action));
    }

}
