/*
 * Wraps the reply to a request for a device's automation statuses, a DeviceAutomationStatus array.
 * It is tagged with the device id and the GET_AUTOMATIONS_FOR_DEVICE_INFO action.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.device.DeviceAutomationStatus;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.response.DeviceBodyServerResponse;

public class DeviceAutomationStatusesResponse extends DeviceBodyServerResponse<DeviceAutomationStatus[]> {

    /**
     * Success form: the status array becomes the body. The error forms below carry only a code,
     * with or without an error string.
     */
    public DeviceAutomationStatusesResponse(int messageId, DeviceAutomationStatus[] objectBody, int deviceId) {
        super(messageId, Action.GET_AUTOMATIONS_FOR_DEVICE_INFO, objectBody, deviceId);
    }

    public DeviceAutomationStatusesResponse(int messageId, short code, String error, int deviceId) {
        super(messageId, code, Action.GET_AUTOMATIONS_FOR_DEVICE_INFO, error, deviceId);
    }

    public DeviceAutomationStatusesResponse(int messageId, short code, int deviceId) {
        super(messageId, code, Action.GET_AUTOMATIONS_FOR_DEVICE_INFO, deviceId);
    }
}
