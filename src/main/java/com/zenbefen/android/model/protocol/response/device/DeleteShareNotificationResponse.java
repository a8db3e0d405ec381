/*
 * Holds the reply to a share-notification request for one device, echoing its id and the shared
 * flag. The single constructor uses the MOBILE_DEVICE_SHARE_NOTIFICATION action whatever the flag
 * is.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

public class DeleteShareNotificationResponse extends ServerResponse {

    private final int deviceId;
    private final boolean shared;

    public DeleteShareNotificationResponse(int messageId, short code, int deviceId, boolean shared) {
        super(messageId, code, Action.MOBILE_DEVICE_SHARE_NOTIFICATION);
        this.deviceId = deviceId;
        this.shared = shared;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isShared() {
        return shared;
    }
}
