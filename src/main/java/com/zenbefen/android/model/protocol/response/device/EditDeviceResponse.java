/*
 * Reports the result of a device edit, echoing the device id, the icon name and the
 * exclude-from-automations flag. The receiver can see which values the result refers to.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class EditDeviceResponse extends AbstractErrorServerResponse {

    private final int deviceId;
    private final String iconName;
    private final boolean excludeFromAutomations;

    /**
     * Both forms store the same three values; only this one also hands an error string up with the
     * code.
     */
    public EditDeviceResponse(int messageId, short code, String error,
                              int deviceId, String iconName, boolean excludeFromAutomations) {
        super(messageId, code, Action.EDIT_DEVICE, error);
        this.deviceId = deviceId;
        this.iconName = iconName;
        this.excludeFromAutomations = excludeFromAutomations;
    }

    public EditDeviceResponse(int messageId, short code,
                              int deviceId, String iconName, boolean excludeFromAutomations) {
        super(messageId, code, Action.EDIT_DEVICE);
        this.deviceId = deviceId;
        this.iconName = iconName;
        this.excludeFromAutomations = excludeFromAutomations;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isExcludeFromAutomations() {
        return excludeFromAutomations;
    }
}
