/*
 * Reports the outcome of a device deletion and keeps the deleted device's id so the receiver can
 * match the result to it. One constructor also carries an error string; the other carries only the
 * code.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class DeleteDeviceResponse extends AbstractErrorServerResponse {

    private final int deviceId;

    public DeleteDeviceResponse(int messageId, short code, String error, int deviceId) {
        super(messageId, code, Action.DELETE_DEVICES, error);
        this.deviceId = deviceId;
    }

    public DeleteDeviceResponse(int messageId, short code, int deviceId) {
        super(messageId, code, Action.DELETE_DEVICES);
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
