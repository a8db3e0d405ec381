/*
 * Builds DeviceMetaFieldResponse results for a device meta-field edit. Every result copies the
 * device id, meta-field id and meta field out of the originating action, so the caller can match
 * the reply to what it changed. Error, plain and body replies differ only in the code and message
 * they carry.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.ResponseBodyParser;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.device.EditDeviceMetaFieldAction;
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldResponse;
import com.google.gson.Gson;

public class DeviceMetaFieldResponder implements ResponseBodyParser, ErrorParser {

    /**
     * With a null error the code falls back to ServerResponse.UNKNOWN and the message to null.
     */
    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new DeviceMetaFieldResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(action),
                EditDeviceMetaFieldAction.getMetaFieldId(action),
                EditDeviceMetaFieldAction.getMetaField(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new DeviceMetaFieldResponse(response.getMessageId(),
                response.getResponseCode(),
                DeviceServerAction.getDeviceId(action),
                EditDeviceMetaFieldAction.getMetaFieldId(action),
                EditDeviceMetaFieldAction.getMetaField(action));
    }

    /**
     * The body is not read: any reply with a body counts as ServerResponse.OK, and the result is
     * built from the message id and the action alone.
     */
    @Override
    public ServerResponse parseBody(ResponseWithBody<?> bodyResponse, Gson gson, ServerAction action) {
        return new DeviceMetaFieldResponse(bodyResponse.getMessageId(),
                ServerResponse.OK,
                DeviceServerAction.getDeviceId(action),
                EditDeviceMetaFieldAction.getMetaFieldId(action),
                EditDeviceMetaFieldAction.getMetaField(action));
    }
}
