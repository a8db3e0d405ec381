/*
 * Carries a Device reply whose id and token are read from the body on demand. The action id comes
 * from the caller rather than being fixed.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public final class ProvisionTokenResponse extends BodyServerResponse<Device> {

    public ProvisionTokenResponse(int messageId, short code, short actionId, String error) {
        super(messageId, code, actionId, error, null);
    }

    public ProvisionTokenResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    public ProvisionTokenResponse(int messageId, short code, Device objectBody) {
        super(messageId, code, objectBody);
    }

    /**
     * Returns -1 when there is no body, matching DeviceResponse. getToken returns null in the same
     * case.
     */
    public int getDeviceId() {
        Device device = getObjectBody();
        if (device == null) {
            return -1;
        }
        return device.getId();
    }

    public String getToken() {
        Device device = getObjectBody();
        if (device == null) {
            return null;
        }
        return device.getToken();
    }

}
