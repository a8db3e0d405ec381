/*
 * Builds write requests that send a value to one data stream on a device, recycled through a
 * static concurrent pool. Each obtain overload either takes a pooled action or builds a new one
 * through the matching constructor. On reuse, obtain sets the device id, widget id, value, pin
 * fields and body itself, and also resets immediate to false and frequency to 0, so settings from
 * an earlier use do not carry over. Callers may then set immediate and frequency before sending,
 * and release returns the action to the pool.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.ActionBodyBuilder;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class WriteValueAction extends DeviceServerAction {

    /**
     * Holds released actions; poll yields null when the pool is empty, which makes obtain fall
     * back to a constructor.
     */
    private static final AbstractQueue<WriteValueAction> queue = new ConcurrentLinkedQueue<>();

    public static final Parcelable.Creator<WriteValueAction> CREATOR = new Parcelable.Creator<WriteValueAction>() {
        @Override
        public WriteValueAction createFromParcel(Parcel in) {
            return new WriteValueAction(in);
        }

        @Override
        public WriteValueAction[] newArray(int size) {
            return new WriteValueAction[size];
        }
    };

    /**
     * Sends and keeps the same string.
     */
    public static WriteValueAction obtain(int targetId, TargetWidget targetWidget,
                                          BaseDataStream dataStream, String value) {
        return obtain(targetId,targetWidget,dataStream,value,value);
    }

    /**
     * targetId serves as both the device id and the body's target, while the widget supplies only
     * the widget id. writeValue goes into the body, and value is only kept on the action.
     */
    public static WriteValueAction obtain(int targetId, TargetWidget targetWidget,
                                          BaseDataStream dataStream, String writeValue, String value) {
        WriteValueAction action = queue.poll();
        if (action == null) {
            action = new WriteValueAction(targetId,targetWidget,dataStream,writeValue, value);
        } else {
            action.setDeviceId(targetId);
            action.widgetId = targetWidget.getId();
            action.value = value;
            action.pinIndex = dataStream.getPinIndex();
            action.pinType = dataStream.getPinType();
            action.immediate = false;
            action.frequency = 0;

            ActionBodyBuilder builder = ActionBodyBuilder.obtain();
            builder.targetId(targetId)
                   .dataStream(dataStream)
                   .value(writeValue)
                   .write();
            action.setBody(builder.build());
        }
        return action;
    }

    /**
     * Here one value is both sent and kept, and the widget id is given directly rather than read
     * from a TargetWidget.
     */
    public static WriteValueAction obtain(int deviceId, int widgetId,
                                          BaseDataStream dataStream, String value) {
        WriteValueAction action = queue.poll();
        if (action == null) {
            action = new WriteValueAction(deviceId,widgetId,dataStream, value);
        } else {
            action.setDeviceId(deviceId);
            action.widgetId = widgetId;
            action.value = value;
            action.pinIndex = dataStream.getPinIndex();
            action.pinType = dataStream.getPinType();
            action.immediate = false;
            action.frequency = 0;

            ActionBodyBuilder builder = ActionBodyBuilder.obtain();
            builder.targetId(deviceId)
                   .dataStream(dataStream)
                   .value(value)
                   .write();
            action.setBody(builder.build());
        }
        return action;
    }

    private int widgetId;
    private int pinIndex;
    private PinType pinType;
    private String value;

    /**
     * The object constructors leave these at 0 and false, matching the reset done in obtain; only
     * the setters and the parcel constructor change them.
     */
    private int frequency = 0;
    private boolean immediate;

    private WriteValueAction(int targetId, TargetWidget targetWidget,
                             BaseDataStream dataStream, String writeValue, String value) {
        super(Action.HARDWARE, targetId);
        this.value = value;
        this.widgetId = targetWidget.getId();
        this.pinIndex = dataStream.getPinIndex();
        this.pinType = dataStream.getPinType();

        ActionBodyBuilder builder = ActionBodyBuilder.obtain();
        builder.targetId(targetId)
               .dataStream(dataStream)
               .value(writeValue)
               .write();
        setBody(builder.build());
    }

    private WriteValueAction(int deviceId, int widgetId,
                             BaseDataStream dataStream, String value) {
        super(Action.HARDWARE, deviceId);
        this.value = value;
        this.widgetId = widgetId;
        this.pinIndex = dataStream.getPinIndex();
        this.pinType = dataStream.getPinType();

        ActionBodyBuilder builder = ActionBodyBuilder.obtain();
        builder.targetId(deviceId)
               .dataStream(dataStream)
               .value(value)
               .write();
        setBody(builder.build());
    }

    public int getFrequency() {
        return frequency;
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public PinType getPinType() {
        return pinType;
    }

    public String getValue() {
        return value;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public boolean isImmediate() {
        return immediate;
    }

    @Override
    public void release() {
        super.release();

        // Goes back into the pool after the superclass release. The fields are not cleared here;
        // the next obtain overwrites them.
        queue.offer(this);
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the widget id, immediate as one byte, pin index, pin type ordinal or -1 for null,
        // value and frequency. The parcel constructor must read in exactly this order, or later
        // fields would be misread.
        super.writeToParcel(dest, flags);
        dest.writeInt(widgetId);
        dest.writeByte((byte) (immediate ? 1 : 0));
        dest.writeInt(pinIndex);
        dest.writeInt(pinType == null ? -1 : pinType.ordinal());
        dest.writeString(value);
        dest.writeInt(frequency);
    }

    protected WriteValueAction(Parcel in) {
        super(in);
        this.widgetId = in.readInt();
        this.immediate = in.readByte() != 0;
        this.pinIndex = in.readInt();
        int pinTypeID = in.readInt();
        // An ordinal outside PinType.values() would throw ArrayIndexOutOfBoundsException here, so
        // the enum order must be the same on both sides of the parcel.
        this.pinType = pinTypeID == -1 ? null : PinType.values()[pinTypeID];
        this.value = in.readString();
        this.frequency = in.readInt();
    }

}
