/*
 * Reports the result of setting a data stream alias on a device, echoing the device id and the
 * data stream id.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class SetDeviceDataStreamAliasResponse extends AbstractErrorServerResponse {

    private final int deviceId;
    private final int dataStreamId;
    private final String aliasName;

    /**
     * The error form has no alias name parameter and stores null, so getAliasName returns null
     * whenever this constructor was used.
     */
    public SetDeviceDataStreamAliasResponse(int messageId, short code, String error, int deviceId, int dataStreamId) {
        super(messageId, code, Action.SET_ALIAS, error);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
        this.aliasName = null;
    }

    /**
     * Only this form records the alias name given by the caller.
     */
    public SetDeviceDataStreamAliasResponse(int messageId, short code, int deviceId, int dataStreamId, String aliasName) {
        super(messageId, code, Action.SET_ALIAS);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
        this.aliasName = aliasName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
