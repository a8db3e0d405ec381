/*
 * Returns a Device array for a GET_DEVICES_BY_REFERENCE_META_FIELD request. Every constructor
 * echoes the device id and meta field id it is given, so the receiver can tie the list to the
 * field it belongs to.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DeviceReferenceMetaFieldResponse extends BodyServerResponse<Device[]> {

    private final int deviceId;
    private final int metaFieldId;

    /**
     * Error forms: one adds an error string and a null final argument, the other carries only the
     * code. Neither carries a device list.
     */
    public DeviceReferenceMetaFieldResponse(int messageId, short code, String error, int deviceId,
                                            int metaFieldId) {
        super(messageId, code, Action.GET_DEVICES_BY_REFERENCE_META_FIELD, error, null);
        this.deviceId = deviceId;
        this.metaFieldId = metaFieldId;
    }

    public DeviceReferenceMetaFieldResponse(int messageId, short code,
                                            int deviceId, int metaFieldId) {
        super(messageId, code, Action.GET_DEVICES_BY_REFERENCE_META_FIELD);
        this.deviceId = deviceId;
        this.metaFieldId = metaFieldId;
    }

    /**
     * Success form: the array becomes the body and no code is passed.
     */
    public DeviceReferenceMetaFieldResponse(int messageId, Device[] objectBody,
                                            int deviceId, int metaFieldId) {
        super(messageId, Action.GET_DEVICES_BY_REFERENCE_META_FIELD, objectBody);
        this.deviceId = deviceId;
        this.metaFieldId = metaFieldId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getMetaFieldId() {
        return metaFieldId;
    }
}
