/*
 * Signals that a device went online or offline, encoding the state in the action id as
 * DEVICE_CONNECTED or DEVICE_DISCONNECTED. Instances are pooled in a static ConcurrentLinkedQueue,
 * so several threads can poll and offer. obtain reuses an instance from the queue when one is
 * available, and release puts it back. A caller must not touch an instance after releasing it,
 * because it may already belong to another caller.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DeviceStatusChangedResponse extends ServerResponse {

    private static final AbstractQueue<DeviceStatusChangedResponse> responses = new ConcurrentLinkedQueue<>();

    /**
     * Not final, because obtain reassigns it on pooled instances.
     */
    private int deviceId;

    private DeviceStatusChangedResponse(int messageId, int deviceId, boolean online) {
        super(messageId, ServerResponse.OK, (online ? Action.DEVICE_CONNECTED : Action.DEVICE_DISCONNECTED));
        this.deviceId = deviceId;
    }

    public static DeviceStatusChangedResponse obtain(int messageId, int deviceId, boolean online) {
        // On reuse, the action, the message id and the device id are all overwritten, so none of
        // these fields keeps a value from the previous use.
        DeviceStatusChangedResponse response = responses.poll();
        if (response == null) {
            response = new DeviceStatusChangedResponse(messageId, deviceId, online);
        } else {
            response.setActionId(online ? Action.DEVICE_CONNECTED : Action.DEVICE_DISCONNECTED);
            response.setMessageId(messageId);
            response.deviceId = deviceId;
        }
        return response;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isOffline() {
        return getActionId() == Action.DEVICE_DISCONNECTED;
    }

    public boolean isOnline() {
        return getActionId() == Action.DEVICE_CONNECTED;
    }

    @Override
    public void release() {
        super.release();
        responses.offer(this);
    }
}
