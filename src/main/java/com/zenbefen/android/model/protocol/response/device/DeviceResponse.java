/*
 * Carries a single Device reply whose action id is supplied by the caller, so one class serves
 * several device actions. The provisioning flag is stored as given.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DeviceResponse extends BodyServerResponse<Device> {

    private final int deviceId;
    private final boolean provisioning;

    public DeviceResponse(int messageId, short code, short actionId, String error, int deviceId, boolean provisioning) {
        super(messageId, code, actionId, error, null);
        this.deviceId = deviceId;
        this.provisioning = provisioning;
    }

    public DeviceResponse(int messageId, short code, short actionId, int deviceId, boolean provisioning) {
        super(messageId, code, actionId);
        this.deviceId = deviceId;
        this.provisioning = provisioning;
    }

    /**
     * The device id is taken from the body, or -1 when the body is null; for example, a null
     * Device gives getDeviceId() == -1.
     */
    public DeviceResponse(int messageId, short code, Device objectBody, boolean provisioning) {
        super(messageId, code, objectBody);
        this.deviceId = objectBody == null ? -1 : objectBody.getId();
        this.provisioning = provisioning;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isProvisioning() {
        return provisioning;
    }

}
