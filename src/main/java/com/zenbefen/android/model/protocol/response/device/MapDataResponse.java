/*
 * Carries a DeviceLocationDataStreamRawData body for a GET_MAP_DATA request. It echoes the device
 * id and data stream id so the receiver can tell which stream the data belongs to.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.DeviceLocationDataStreamRawData;

public class MapDataResponse extends BodyServerResponse<DeviceLocationDataStreamRawData> {

    private final int deviceId;
    private final int dataStreamId;

    /**
     * The two code-only forms differ only in whether an error string is passed; the body form
     * passes no code.
     */
    public MapDataResponse(int messageId, short code, String error, int deviceId, int dataStreamId) {
        super(messageId, code, Action.GET_MAP_DATA, error, null);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public MapDataResponse(int messageId, DeviceLocationDataStreamRawData objectBody, int deviceId, int dataStreamId) {
        super(messageId, Action.GET_MAP_DATA, objectBody);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public MapDataResponse(int messageId, short code, int deviceId, int dataStreamId) {
        super(messageId, code, Action.GET_MAP_DATA);
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }

}
