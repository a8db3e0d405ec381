/*
 * Carries a device's data stream aliases as an int-keyed SparseArray of AliasNameAndLabel,
 * together with the device id and the GET_ALIASES action.
 */
package com.zenbefen.android.model.protocol.response.device;

import android.util.SparseArray;

import com.zenbefen.android.model.core.device.AliasNameAndLabel;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.response.DeviceBodyServerResponse;

public class DeviceDataStreamAliasesResponse extends DeviceBodyServerResponse<SparseArray<AliasNameAndLabel>> {

    /**
     * The error forms carry a code, with or without a message, and no alias array; the third
     * constructor is the success form.
     */
    public DeviceDataStreamAliasesResponse(int messageId, short code, String error, int deviceId) {
        super(messageId, code, Action.GET_ALIASES, error, deviceId);
    }

    public DeviceDataStreamAliasesResponse(int messageId, short code, int deviceId) {
        super(messageId, code, Action.GET_ALIASES, deviceId);
    }

    public DeviceDataStreamAliasesResponse(int messageId, SparseArray<AliasNameAndLabel> objectBody, int deviceId) {
        super(messageId, Action.GET_ALIASES, objectBody, deviceId);
    }


}
