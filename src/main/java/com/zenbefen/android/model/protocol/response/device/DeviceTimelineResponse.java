/*
 * Carries one device's timeline as a TimelineResponseDTO. It echoes the device id and the paging
 * offset given by the caller, so the receiver knows which device and which page the reply is for.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.TimelineResponseDTO;

public class DeviceTimelineResponse extends BodyServerResponse<TimelineResponseDTO> {

    private final int deviceId;
    private final int offset;

    /**
     * The error forms hold the ids but no timeline. This one adds an error string and passes null
     * as the final argument.
     */
    public DeviceTimelineResponse(int messageId, short code, String error, int deviceId, int offset) {
        super(messageId, code, Action.GET_DEVICE_TIMELINE, error, null);
        this.deviceId = deviceId;
        this.offset = offset;
    }

    public DeviceTimelineResponse(int messageId, short code, int deviceId, int offset) {
        super(messageId, code, Action.GET_DEVICE_TIMELINE);
        this.deviceId = deviceId;
        this.offset = offset;
    }

    public DeviceTimelineResponse(int messageId, TimelineResponseDTO objectBody, int deviceId, int offset) {
        super(messageId, Action.GET_DEVICE_TIMELINE, objectBody);
        this.deviceId = deviceId;
        this.offset = offset;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getOffset() {
        return offset;
    }

}
