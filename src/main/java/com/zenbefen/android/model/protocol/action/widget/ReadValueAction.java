/*
 * Builds hardware read requests for one data stream on a device and recycles them through a
 * static, thread-safe pool. obtain reuses a pooled action when one is available and otherwise
 * constructs a new one. In both paths the device id, body, pin index and pin type are set from the
 * arguments, so a reused action keeps nothing from its earlier request. release puts the action
 * back into the pool, where a later obtain may hand the same object out again with new values.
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

public final class ReadValueAction extends DeviceServerAction {

    /**
     * Shared by all threads; ConcurrentLinkedQueue lets poll and offer run concurrently without
     * locking, and poll returns null when the pool is empty.
     */
    private static final AbstractQueue<ReadValueAction> queue = new ConcurrentLinkedQueue<>();

    public static final Parcelable.Creator<ReadValueAction> CREATOR = new Parcelable.Creator<ReadValueAction>() {
        @Override
        public ReadValueAction createFromParcel(Parcel in) {
            return new ReadValueAction(in);
        }

        @Override
        public ReadValueAction[] newArray(int size) {
            return new ReadValueAction[size];
        }
    };

    /**
     * ActionBodyBuilder marks the body as a read of the given stream on the given target id, so
     * every creation path yields the same body for the same inputs.
     */
    private static String getBody(int targetId, BaseDataStream dataStream) {
        return ActionBodyBuilder.obtain()
                                .targetId(targetId)
                                .dataStream(dataStream)
                                .read()
                                .build();
    }

    /**
     * This form uses the widget's target id as the device id; the int overload below takes the id
     * directly.
     */
    public static ReadValueAction obtain(TargetWidget targetWidget, BaseDataStream dataStream) {
        ReadValueAction action = queue.poll();
        if (action == null) {
            action = new ReadValueAction(targetWidget, dataStream);
        } else {
            action.setDeviceId(targetWidget.getTargetId());
            action.setBody(getBody(targetWidget.getTargetId(), dataStream));
            action.pinIndex = dataStream.getPinIndex();
            action.pinType = dataStream.getPinType();
        }
        return action;
    }

    public static ReadValueAction obtain(int deviceId, BaseDataStream dataStream) {
        ReadValueAction action = queue.poll();
        if (action == null) {
            action = new ReadValueAction(deviceId, dataStream);
        } else {
            action.setDeviceId(deviceId);
            action.setBody(getBody(deviceId, dataStream));
            action.pinIndex = dataStream.getPinIndex();
            action.pinType = dataStream.getPinType();
        }
        return action;
    }

    private int pinIndex;
    private PinType pinType;

    private ReadValueAction(TargetWidget targetWidget, BaseDataStream dataStream) {
        super(Action.HARDWARE, targetWidget.getTargetId());
        setBody(getBody(targetWidget.getTargetId(), dataStream));
        pinIndex = dataStream.getPinIndex();
        pinType = dataStream.getPinType();
    }

    private ReadValueAction(int targetId, BaseDataStream dataStream) {
        super(Action.HARDWARE, targetId);
        setBody(getBody(targetId, dataStream));
        pinIndex = dataStream.getPinIndex();
        pinType = dataStream.getPinType();
    }

    public int getPinIndex() {
        return pinIndex;
    }

    public PinType getPinType() {
        return pinType;
    }

    @Override
    public void release() {
        super.release();

        queue.offer(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(pinIndex);
        // The pin type is stored as its ordinal, with -1 standing for null, and restored by
        // indexing PinType.values(), so the enum order must be the same when the parcel is read.
        dest.writeInt(pinType == null ? -1 : pinType.ordinal());
    }

    private ReadValueAction(Parcel in) {
        super(in);
        this.pinIndex = in.readInt();
        int pinTypeID = in.readInt();
        this.pinType = pinTypeID == -1 ? null : PinType.values()[pinTypeID];
    }
}
