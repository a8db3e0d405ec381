/*
 * Reports the result of editing one meta field of a device. It keeps the device id, the meta field
 * id and the MetaField object so the receiver can match the result to the field that was edited.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class DeviceMetaFieldResponse extends AbstractErrorServerResponse {

    private final int deviceId;
    private final int metaFieldId;
    private final MetaField metaField;

    /**
     * Both constructors store the same three values; only this one also passes an error string up
     * with the code.
     */
    public DeviceMetaFieldResponse(int messageId, short code, String error,
                                   int deviceId, int metaFieldId, MetaField metaField) {
        super(messageId, code, Action.EDIT_DEVICE_META_FIELD, error);
        this.deviceId = deviceId;
        this.metaFieldId = metaFieldId;
        this.metaField = metaField;
    }

    public DeviceMetaFieldResponse(int messageId, short code, int deviceId, int metaFieldId, MetaField metaField) {
        super(messageId, code, Action.EDIT_DEVICE_META_FIELD);
        this.deviceId = deviceId;
        this.metaFieldId = metaFieldId;
        this.metaField = metaField;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public MetaField getMetaField() {
        return metaField;
    }

    public int getMetaFieldId() {
        return metaFieldId;
    }
}
