/*
 * Returns the Device array for a GET_DEVICES request. The three constructors cover an error with a
 * message, a bare code, and a successful list.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DevicesResponse extends BodyServerResponse<Device[]> {

    public DevicesResponse(int messageId, short code, String error) {
        super(messageId, code, Action.GET_DEVICES, error, null);
    }

    public DevicesResponse(int messageId, short code) {
        super(messageId, code, Action.GET_DEVICES);
    }

    public DevicesResponse(int messageId, Device[] objectBody) {
        super(messageId, Action.GET_DEVICES, objectBody);
    }

}
