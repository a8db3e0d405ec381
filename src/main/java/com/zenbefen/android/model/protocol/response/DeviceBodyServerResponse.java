/*
 * Wraps a body-carrying server response with the id of the device it concerns. Each of the three
 * constructors forwards its leading arguments to BodyServerResponse unchanged, then records
 * deviceId, which getDeviceId returns.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DeviceBodyServerResponse<T> extends BodyServerResponse<T> {

    private final int deviceId;

    public DeviceBodyServerResponse(final int messageId, final short status, short command, int deviceId) {
        super(messageId, status, command);
        this.deviceId = deviceId;
    }

    public DeviceBodyServerResponse(final int messageId, final short status, T body, int deviceId) {
        super(messageId, status, body);
        this.deviceId = deviceId;
    }

    /**
     * Error form: passes errorMessage up with null as the last superclass argument.
     */
    public DeviceBodyServerResponse(final int messageId, final short status, final short command, String errorMessage, int deviceId) {
        super(messageId, status, command, errorMessage, null);
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
