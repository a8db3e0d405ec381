package com.zenbefen.android.model.protocol.response.device;

import android.util.SparseArray;

import com.zenbefen.android.model.core.device.AliasNameAndLabel;
import com.zenbefen.android.model.protocol.response.DeviceBodyServerResponse;

/**
 * Datastream aliases of one device, keyed by integer id in a SparseArray. The constructors differ
 * only in whether they carry a body or an error code.
 */
public class DeviceDataStreamAliasesResponse extends DeviceBodyServerResponse<SparseArray<AliasNameAndLabel>> {

    public DeviceDataStreamAliasesResponse(int messageId, short code, String error, int deviceId) {
        super(messageId, code, (short) 82, error, deviceId);
    }

    public DeviceDataStreamAliasesResponse(int messageId, short code, int deviceId) {
        super(messageId, code, (short) 82, deviceId);
    }

    public DeviceDataStreamAliasesResponse(int messageId, SparseArray<AliasNameAndLabel> objectBody, int deviceId) {
        super(messageId, (short) 82, objectBody, deviceId);
    }


}
