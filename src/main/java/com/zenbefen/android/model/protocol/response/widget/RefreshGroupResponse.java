/*
 * Pooled, reusable reply that announces a change for a group target, either a device status change
 * or a pin value change. Instances come only from the static factories, which take one from a
 * shared ConcurrentLinkedQueue or build a new one; release puts the instance back into that queue.
 * A status update nulls value, and a value update nulls status. An instance must not be used after
 * release, because a later obtain may hand it out again.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RefreshGroupResponse extends ServerResponse {

    /**
     * Free list shared across threads. It is unbounded and holds every released instance that has
     * not yet been reused.
     */
    private static final AbstractQueue<RefreshGroupResponse> responses = new ConcurrentLinkedQueue<>();

    public static RefreshGroupResponse[] EMPTY_ARRAY = new RefreshGroupResponse[0];

    private int deviceId;
    private int pinIndex;
    private PinType pinType;
    private int targetId;

    private Status status;

    private String value;

    /**
     * Private, so every instance goes through obtain. deviceId and pinIndex start at -1.
     */
    private RefreshGroupResponse(int messageId, int targetId) {
        super(messageId, ServerResponse.OK, Action.REFRESH_GROUP);
        this.status = null;
        this.deviceId = -1;
        this.pinIndex = -1;
        this.pinType = null;
        this.value = null;

        this.targetId = targetId;
    }

    private static RefreshGroupResponse obtain(int messageId, int targetId) {
        // Reuses a released instance when one is queued. A recycled instance keeps deviceId and
        // pinIndex from its last use until a factory overwrites them.
        RefreshGroupResponse response = responses.poll();
        if (response == null) {
            response = new RefreshGroupResponse(messageId, targetId);
        } else {
            response.setMessageId(messageId);
            response.setTargetId(targetId);
        }
        return response;
    }

    public static RefreshGroupResponse obtainStatusUpdate(int messageId, int targetId, Status status, int deviceId) {
        RefreshGroupResponse response = obtain(messageId, targetId);
        // Clears value so a recycled value update does not carry its pin value into this status
        // update. pinIndex and pinType are left untouched.
        response.setValue(null);
        response.setStatus(status);
        response.setDeviceId(deviceId);
        return response;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public PinType getPinType() {
        return pinType;
    }

    public Status getStatus() {
        return status;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getValue() {
        return value;
    }

    public static RefreshGroupResponse obtainValueUpdate(int messageId, int targetId, int pinIndex, PinType pinType, String value) {
        // deviceId is not set here. It is -1 on a new instance and the last value on a recycled
        // one.
        RefreshGroupResponse response = obtain(messageId, targetId);
        response.setPinIndex(pinIndex);
        response.setPinType(pinType);
        response.setValue(value);
        response.setStatus(null);
        return response;
    }

    @Override
    public void release() {
        // Clears the object references before pooling. The int fields deviceId, pinIndex and
        // targetId are left as they are.
        super.release();
        this.value = null;
        this.status = null;
        this.pinType = null;
        responses.offer(this);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setPinIndex(int pinIndex) {
        this.pinIndex = pinIndex;
    }

    public void setPinType(PinType pinType) {
        this.pinType = pinType;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTargetId(int id) {
        this.targetId = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
