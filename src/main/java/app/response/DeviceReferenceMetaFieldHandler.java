/*
 * Builds DeviceReferenceMetaFieldResponse objects for a reference meta field lookup on a device.
 * Each of the four reply paths repeats the same step: when the originating action is a
 * GetDeviceReferenceMetaFieldAction, its device id and meta field id are copied into the response;
 * otherwise both stay -1. bodyType has the JSON base operator read the body as a Device array,
 * which successResponse passes on with those ids.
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
import com.zenbefen.android.model.protocol.action.device.GetDeviceReferenceMetaFieldAction;
import com.zenbefen.android.model.protocol.response.device.DeviceReferenceMetaFieldResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Handler for device reference meta field values.
 * <p>
 * Body parsed to Device[]
 */
public class DeviceReferenceMetaFieldHandler extends JsonTypeBodyOperator<Device[]>
        implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // -1 marks an id that could not be taken from the action; it also stays -1 when the action
        // is null, since instanceof is false for null.
        int deviceId = -1;
        int metaFieldId = -1;
        // The cast is guarded because the parameter is the general ServerAction; an action of
        // another type yields -1 ids instead of a ClassCastException.
        if (action instanceof GetDeviceReferenceMetaFieldAction) {
            GetDeviceReferenceMetaFieldAction requestedAction =
                    (GetDeviceReferenceMetaFieldAction) action;
            deviceId = requestedAction.getDeviceId();
            metaFieldId = requestedAction.getMetaFieldId();
        }
        // A null error becomes UNKNOWN with a null message; the ids found above are attached
        // either way.
        return new DeviceReferenceMetaFieldResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(), deviceId, metaFieldId);
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // Same id lookup as in parseError; the four copies in this class have to be kept in step
        // when changing which fields are read.
        int deviceId = -1;
        int metaFieldId = -1;
        if (action instanceof GetDeviceReferenceMetaFieldAction) {
            GetDeviceReferenceMetaFieldAction requestedAction =
                    (GetDeviceReferenceMetaFieldAction) action;
            deviceId = requestedAction.getDeviceId();
            metaFieldId = requestedAction.getMetaFieldId();
        }
        return new DeviceReferenceMetaFieldResponse(response.getMessageId(),
                response.getResponseCode(), deviceId, metaFieldId);
    }

    @Override
    protected Type bodyType() {
        // Anonymous TypeToken subclass so Gson sees the Device[] type at runtime.
        return new TypeToken<Device[]>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        int deviceId = -1;
        int metaFieldId = -1;
        if (action instanceof GetDeviceReferenceMetaFieldAction) {
            GetDeviceReferenceMetaFieldAction requestedAction =
                    (GetDeviceReferenceMetaFieldAction) action;
            deviceId = requestedAction.getDeviceId();
            metaFieldId = requestedAction.getMetaFieldId();
        }
        // The failure response still carries both ids, so it can be matched to the request that
        // produced it.
        return new DeviceReferenceMetaFieldResponse(response.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION, deviceId, metaFieldId);
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, Device[] body,
                                             ServerAction action) {
        int deviceId = -1;
        int metaFieldId = -1;
        if (action instanceof GetDeviceReferenceMetaFieldAction) {
            GetDeviceReferenceMetaFieldAction requestedAction =
                    (GetDeviceReferenceMetaFieldAction) action;
            deviceId = requestedAction.getDeviceId();
            metaFieldId = requestedAction.getMetaFieldId();
        }
        // Example: an action for device 12 and meta field 4 with a body of two devices gives a
        // response holding both Device objects, deviceId 12 and metaFieldId 4.
        return new DeviceReferenceMetaFieldResponse(response.getMessageId(), body, deviceId,
                metaFieldId);
    }
}
