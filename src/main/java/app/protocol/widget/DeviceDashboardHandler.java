/*
 * Maps server replies for a device dashboard request into DeviceDashboardResponse objects, each
 * tagged with the message id and the device id read from the originating ServerAction.
 * JsonBodyOperator provides the JSON body path, which calls on bodyClass, successResponse and
 * errorResponse. parseError and parseResponse cover replies that carry a server error or only a
 * status code.
 */
package app.protocol.widget;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.response.widget.DeviceDashboardResponse;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

public class DeviceDashboardHandler extends JsonBodyOperator<TileTemplate> implements ErrorParser  {

    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short action, ServerAction serverAction) {
        // A null error gives ServerResponse.UNKNOWN as the code and a null message.
        return new DeviceDashboardResponse(messageId,
                error == null ? ServerResponse.UNKNOWN : error.getCode(),
                error == null ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(serverAction)
        );
    }

    @Override
    public ServerResponse parseResponse(Response response, short action, ServerAction serverAction) {
        return new DeviceDashboardResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(serverAction));
    }

    @Override
    protected Class<TileTemplate> bodyClass() {
        return TileTemplate.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> message, RuntimeException e, ServerAction serverAction) {
        // The exception is dropped; only FAILED_DESERIALIZATION and the device id reach the
        // caller.
        return new DeviceDashboardResponse(message.getMessageId(), ServerResponse.FAILED_DESERIALIZATION, DeviceServerAction.getDeviceId(serverAction));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> message, TileTemplate deviceDashboard, ServerAction serverAction) {
        // Success carries the parsed TileTemplate in place of a status code.
        return new DeviceDashboardResponse(message.getMessageId(), deviceDashboard, DeviceServerAction.getDeviceId(serverAction));
    }

}
