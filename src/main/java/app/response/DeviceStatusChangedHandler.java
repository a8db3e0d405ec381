/*
 * Reads a device online or offline notification whose body names the device, and returns a
 * DeviceStatusChangedResponse. The change code given to the constructor decides the status:
 * DEVICE_CONNECTED means online, and any other code means offline. Replies without a body, or with
 * a null or empty one, produce a plain ServerResponse instead.
 */
package app.response;

import android.text.TextUtils;

import app.communication.ResponseBodyParser;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeviceStatusChangedResponse;
import com.google.gson.Gson;

import app.util.NumberParser;

/**
 * Parses the device id from the body to {@link DeviceStatusChangedResponse}
 */
public class DeviceStatusChangedHandler implements ResponseBodyParser {

    /**
     * Fixed per instance and compared against Action.DEVICE_CONNECTED in parseBody.
     */
    private final short changeCode;

    public DeviceStatusChangedHandler(short changeCode) {
        this.changeCode = changeCode;
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // No body on this path, so the server's code is passed through in a generic
        // ServerResponse.
        return ServerResponse.obtain(response.getMessageId(), response.getResponseCode());
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        String body = response.getBodyAsString();
        if (!TextUtils.isEmpty(body)) {
            String[] parts = HardwareMessage.getTargetPair(body);
            int deviceId;
            // When the target pair has a second part, the id is taken from it; otherwise it comes
            // from the single part. -1 is the default given for an id that does not parse.
            if (parts.length > 1) {
                deviceId = NumberParser.parseIntOrDefault(parts[1], -1);
            } else {
                deviceId = NumberParser.parseIntOrDefault(parts[0], -1);
            }
            // The status comes from the fixed changeCode, not the body, so the same body text
            // gives online for a handler built with DEVICE_CONNECTED and offline for any other
            // code.
            boolean online = (changeCode == Action.DEVICE_CONNECTED);
            return DeviceStatusChangedResponse.obtain(response.getMessageId(), deviceId, online);
        } else {
            // TextUtils.isEmpty is true for both null and "", so either still succeeds with OK but
            // carries no device id.
            return ServerResponse.obtain(response.getMessageId(), ServerResponse.OK);
        }
    }
}
