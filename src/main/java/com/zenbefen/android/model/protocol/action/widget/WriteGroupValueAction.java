/*
 * Builds write requests that send a value to a data stream of a whole group. They are pooled the
 * same way as single-device writes: obtain takes a recycled action from a static concurrent queue
 * or constructs one, and release puts it back. Both paths go through the private setBody, the one
 * place where all fields and the body are set, so a reused action is fully overwritten.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.ActionBodyBuilder;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class WriteGroupValueAction extends ServerAction {

    private static final AbstractQueue<WriteGroupValueAction> queue = new ConcurrentLinkedQueue<>();

    public static final Parcelable.Creator<WriteGroupValueAction> CREATOR = new Parcelable.Creator<WriteGroupValueAction>() {
        @Override
        public WriteGroupValueAction createFromParcel(Parcel in) {
            return new WriteGroupValueAction(in);
        }

        @Override
        public WriteGroupValueAction[] newArray(int size) {
            return new WriteGroupValueAction[size];
        }
    };

    /**
     * Uses the same string both as the value written to the group and as the value kept on the
     * action.
     */
    public static WriteGroupValueAction obtain(int groupId, int widgetId, BaseDataStream dataStream, String value) {
        return obtain(groupId,widgetId,dataStream,value, value);
    }

    /**
     * writeValue goes into the request body, while value is only stored for getValue and the
     * parcel, so a caller can send one text and keep another.
     */
    public static WriteGroupValueAction obtain(int groupId, int widgetId, BaseDataStream dataStream, String writeValue, String value) {
        WriteGroupValueAction action = queue.poll();
        if (action == null) {
            action = new WriteGroupValueAction(groupId,widgetId,dataStream, writeValue, value);
        } else {
            action.setBody(groupId,widgetId,dataStream, writeValue, value);
        }
        return action;
    }

    private int groupId;
    private int widgetId;
    private int pinIndex;
    private PinType pinType;
    private String value;

    private WriteGroupValueAction(int groupId, int widgetId, BaseDataStream dataStream, String writeValue, String value) {
        super(Action.HARDWARE_GROUP);
        setBody(groupId,widgetId,dataStream, writeValue, value);
    }

    /**
     * Stores the ids, the kept value and the stream's pin index and type. It then builds a write
     * body with project id 1, the group as target, the widget, the stream and writeValue. This
     * overloads the inherited single-string setBody, which it calls last to install the result.
     */
    private void setBody(int groupId, int widgetId, BaseDataStream dataStream, String writeValue, String value) {
        this.groupId = groupId;
        this.value = value;
        this.widgetId = widgetId;
        this.pinIndex = dataStream.getPinIndex();
        this.pinType = dataStream.getPinType();

        ActionBodyBuilder builder = ActionBodyBuilder.obtain();
        builder.projectId(1)
               .targetId(groupId)
               .widgetId(widgetId)
               .dataStream(dataStream)
               .value(writeValue)
               .write();
        setBody(builder.build());
    }

    public int getGroupId() {
        return groupId;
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

    @Override
    public void release() {
        super.release();

        queue.offer(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(groupId);
        dest.writeInt(widgetId);
        dest.writeInt(pinIndex);
        // Same layout the parcel constructor reads: group, widget, pin index, pin type ordinal or
        // -1 for null, then value.
        dest.writeInt(pinType == null ? -1 : pinType.ordinal());
        dest.writeString(value);
    }

    private WriteGroupValueAction(Parcel in) {
        super(in);
        this.groupId = in.readInt();
        this.widgetId = in.readInt();
        this.pinIndex = in.readInt();
        int pinTypeID = in.readInt();
        this.pinType = pinTypeID == -1 ? null : PinType.values()[pinTypeID];
        this.value = in.readString();
    }
}
