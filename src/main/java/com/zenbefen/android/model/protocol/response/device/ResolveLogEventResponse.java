/*
 * Reports the result of resolving a log event on a device. It echoes the device id, the log event
 * id and the resolve comment so the receiver can match the result to that event and comment.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

public class ResolveLogEventResponse extends AbstractErrorServerResponse {

    private final int deviceId;
    /**
     * Held as a long, unlike the int device id.
     */
    private final long logEventId;
    private final String resolveComment;

    /**
     * Both forms store the same values; only this one passes an error string up with the code.
     */
    public ResolveLogEventResponse(int messageId, short code, String error, int deviceId,
                                   long logEventId, String resolveComment) {
        super(messageId, code, Action.RESOLVE_LOG_EVENT, error);
        this.deviceId = deviceId;
        this.logEventId = logEventId;
        this.resolveComment = resolveComment;
    }

    public ResolveLogEventResponse(int messageId, short code, int deviceId,
                                   long logEventId, String resolveComment) {
        super(messageId, code, Action.RESOLVE_LOG_EVENT);
        this.deviceId = deviceId;
        this.logEventId = logEventId;
        this.resolveComment = resolveComment;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getLogEventId() {
        return logEventId;
    }

    public String getResolveComment() {
        return resolveComment;
    }
}
