/*
 * Reports a result for a set of meta fields of one device, keeping the device id and a MetaField
 * array. It uses the same EDIT_DEVICE_META_FIELD action as the single-field response, so receivers
 * must tell the two apart by class rather than by action.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class DeviceMetaFieldsResponse extends AbstractErrorServerResponse {

    private final int deviceId;
    private final MetaField[] metaFields;

    public DeviceMetaFieldsResponse(int messageId, short code, String error,
                                   int deviceId, MetaField[] metaFields) {
        super(messageId, code, Action.EDIT_DEVICE_META_FIELD, error);
        this.deviceId = deviceId;
        this.metaFields = metaFields;
    }

    public DeviceMetaFieldsResponse(int messageId, short code, int deviceId, MetaField[] metaFields) {
        super(messageId, code, Action.EDIT_DEVICE_META_FIELD);
        this.deviceId = deviceId;
        this.metaFields = metaFields;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public MetaField[] getMetaFields() {
        return metaFields;
    }

}
