/*
 * Pooled reply for a single tile target that carries one of four kinds of update: pin value,
 * status, device name or device icon. Every instance comes from the private obtain through the
 * four public factories, which reuse a queued instance or build a new one. Each factory nulls the
 * string and status fields that belong to the other kinds. release clears value, status and
 * pinType and puts the instance back in the shared ConcurrentLinkedQueue, so the object must not
 * be used afterwards. Because the setters are protected and the class is final, they are reachable
 * only from this class and its package.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RefreshTileResponse extends ServerResponse {

    private static final AbstractQueue<RefreshTileResponse> responses = new ConcurrentLinkedQueue<>();

    public static RefreshTileResponse[] EMPTY_ARRAY = new RefreshTileResponse[0];

    private String deviceIcon;
    private String deviceName;
    private int pinIndex;
    private PinType pinType;
    private int targetId;

    private Status status;

    private String value;

    /**
     * pinIndex starts at -1. deviceName and deviceIcon are not set here, so they start null.
     */
    private RefreshTileResponse(int messageId, int targetId) {
        super(messageId, ServerResponse.OK, Action.REFRESH_TILE);
        this.status = null;
        this.pinIndex = -1;
        this.pinType = null;
        this.value = null;

        this.targetId = targetId;
    }

    private static RefreshTileResponse obtain(int messageId, int targetId) {
        // A recycled instance keeps pinIndex, deviceName and deviceIcon from its last use until
        // the calling factory overwrites them.
        RefreshTileResponse response = responses.poll();
        if (response == null) {
            response = new RefreshTileResponse(messageId, targetId);
        } else {
            response.setMessageId(messageId);
            response.setTargetId(targetId);
        }
        return response;
    }

    /**
     * Icon update. value, status and deviceName are nulled so a reused object carries only the
     * icon. pinIndex and pinType are left unchanged.
     */
    public static RefreshTileResponse obtainDeviceIconUpdate(int messageId, int targetId, String deviceIcon) {
        RefreshTileResponse response = obtain(messageId, targetId);
        response.setValue(null);
        response.setStatus(null);
        response.setDeviceName(null);
        response.setDeviceIcon(deviceIcon);
        return response;
    }

    /**
     * Name update, the mirror of the icon update. Among the string and status fields, only
     * deviceName is set.
     */
    public static RefreshTileResponse obtainDeviceNameUpdate(int messageId, int targetId, String deviceName) {
        RefreshTileResponse response = obtain(messageId, targetId);
        response.setValue(null);
        response.setStatus(null);
        response.setDeviceName(deviceName);
        response.setDeviceIcon(null);
        return response;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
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

    /**
     * Status update. value, name and icon are cleared and status is set, so a null status argument
     * gives an object with all four cleared.
     */
    public static RefreshTileResponse obtainStatusUpdate(int messageId, int targetId, Status status) {
        RefreshTileResponse response = obtain(messageId, targetId);
        response.setValue(null);
        response.setStatus(status);
        response.setDeviceName(null);
        response.setDeviceIcon(null);
        return response;
    }


    /**
     * Value update. It sets the pin fields and clears status, name and icon. For example, pinIndex
     * 3 with a value string leaves getStatus(), getDeviceName() and getDeviceIcon() all null.
     */
    public static RefreshTileResponse obtainValueUpdate(int messageId, int targetId, int pinIndex, PinType pinType, String value) {
        RefreshTileResponse response = obtain(messageId, targetId);
        response.setPinIndex(pinIndex);
        response.setPinType(pinType);
        response.setValue(value);
        response.setStatus(null);
        response.setDeviceName(null);
        response.setDeviceIcon(null);
        return response;
    }

    @Override
    public void release() {
        // deviceName and deviceIcon are not cleared here, but every factory sets both before an
        // instance is handed out again.
        super.release();
        this.value = null;
        this.status = null;
        this.pinType = null;
        responses.offer(this);
    }

    protected void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    protected void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    protected void setPinIndex(int pinIndex) {
        this.pinIndex = pinIndex;
    }

    protected void setPinType(PinType pinType) {
        this.pinType = pinType;
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    protected void setTargetId(int id) {
        this.targetId = id;
    }

    protected void setValue(String value) {
        this.value = value;
    }
}
