/*
 * Returns the Device array sent for a GET_DEVICES_FOR_AUTOMATION request. The first constructor
 * carries the list; the other two carry a code, with or without an error string.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DeviceListForAutomationResponse extends BodyServerResponse<Device[]> {

    public DeviceListForAutomationResponse(int messageId, Device[] objectBody) {
        super(messageId, Action.GET_DEVICES_FOR_AUTOMATION, objectBody);
    }

    /**
     * Passes null as the final argument, as the other error forms in this package do.
     */
    public DeviceListForAutomationResponse(int messageId, short code, String error) {
        super(messageId, code, Action.GET_DEVICES_FOR_AUTOMATION, error, null);
    }

    public DeviceListForAutomationResponse(int messageId, short code) {
        super(messageId, code, Action.GET_DEVICES_FOR_AUTOMATION);
    }

}
