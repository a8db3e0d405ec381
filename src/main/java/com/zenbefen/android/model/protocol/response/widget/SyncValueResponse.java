/*
 * Pooled reply, tagged DEVICE_SYNC with code OK, that carries a value for one widget. obtain fixes
 * messageId, widgetId and value, either on a new object or on one polled from the shared queue.
 * The remaining fields (target, pin index and type, widget type and the device-sync flag) are
 * filled in afterwards through public setters. release returns the object to the queue without
 * clearing any field, so those setter-filled fields keep their previous values on reuse unless the
 * caller sets them again.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SyncValueResponse extends ServerResponse {

    private static final AbstractQueue<SyncValueResponse> responses = new ConcurrentLinkedQueue<>();

    /**
     * False on a new instance. A recycled instance keeps whatever value it was last given.
     */
    private boolean isDeviceSync;

    private int pinIndex;

    private PinType pinType;

    private int targetId;

    private WidgetType widgetType;

    private int widgetId;

    private String value;

    private SyncValueResponse(int messageId, int widgetId, String value) {
        super(messageId, ServerResponse.OK, Action.DEVICE_SYNC);
        this.widgetId = widgetId;
        this.value = value;
    }

    public static SyncValueResponse obtain(int messageId, int widgetId, String value) {
        // An empty queue yields null, which is the only case that allocates a new object.
        SyncValueResponse response = responses.poll();
        if (response == null) {
            response = new SyncValueResponse(messageId, widgetId, value);
        } else {
            response.setMessageId(messageId);
            response.setWidgetId(widgetId);
            response.setValue(value);
        }
        return response;
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public PinType getPinType() {
        return pinType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getValue() {
        return value;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public WidgetType getWidgetType() {
        return widgetType;
    }

    public boolean isDeviceSync() {
        return isDeviceSync;
    }

    @Override
    public void release() {
        // Fields are left as they are. obtain overwrites only messageId, widgetId and value.
        super.release();
        responses.offer(this);
    }

    private void setValue(String value) {
        this.value = value;
    }

    private void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setDeviceSync(boolean isDeviceSync) {
        this.isDeviceSync = isDeviceSync;
    }

    public void setPinIndex(int pinIndex) {
        this.pinIndex = pinIndex;
    }

    public void setPinType(PinType pinType) {
        this.pinType = pinType;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }
}
