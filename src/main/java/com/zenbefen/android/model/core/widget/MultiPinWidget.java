/*
 * Binds a widget to a fixed array of data streams, serialized under the JSON name "pins", each
 * holding its own value. Incoming values reach the two setValue(targetId, ...) overloads, which
 * find matching slots by pin or by stream id and hand each to onValueReceived, a hook subclasses
 * can override; isSplit decides whether only the first match or every match receives the value.
 * copy, fullCopy and copyValue transfer stream state only when both arrays have the same length.
 * The parcel carries the stream count ahead of the array.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public abstract class MultiPinWidget extends TargetWidget {

    @SerializedName(value = "pins")
    protected DataStream[] dataStreams;

    /**
     * Transient, so Gson skips it; it comes from the constructor or the parcel, and
     * getDataStreamsCount reports it rather than the array length.
     */
    private final transient int pinDataStreamsCount;

    public MultiPinWidget(WidgetType type, int pinDataStreamsCount) {
        super(type);
        this.pinDataStreamsCount = pinDataStreamsCount;
        // Every slot starts with its own empty DataStream, so index-based accessors find an object
        // right after construction.
        dataStreams = new DataStream[pinDataStreamsCount];
        for (int i = 0; i < pinDataStreamsCount; i++) {
            dataStreams[i] = new DataStream();
        }
    }

    @Override
    public void clear() {
        // Calls setValue(null) on every stream; unlike copy, no binding is reassigned here.
        for (DataStream dataStream : dataStreams) {
            dataStream.setValue(null);
        }
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        if (widget instanceof MultiPinWidget) {
            MultiPinWidget w = (MultiPinWidget) widget;
            final int dataStreamsCount = w.dataStreams.length;
            // Arrays of different length are left alone, although super.copy has already run, so
            // widget-level state is still copied.
            if (dataStreamsCount != dataStreams.length) {
                return;
            }
            for (int i = 0; i < dataStreamsCount; i++) {
                DataStream dataStream = dataStreams[i];
                // A null slot receives a copy of the source stream; a filled slot is updated in
                // place, so existing references to it keep seeing the new state.
                if (dataStream == null) {
                    dataStreams[i] = DataStream.copy(w.dataStreams[i]);
                } else {
                    dataStream.set(w.dataStreams[i]);
                }
            }
        }
    }

    @Override
    public void copyValue(Widget widget) {
        super.copyValue(widget);
        if (widget instanceof MultiPinWidget) {
            MultiPinWidget w = (MultiPinWidget) widget;
            final int dataStreamsCount = w.dataStreams.length;
            if (dataStreamsCount != dataStreams.length) {
                return;
            }
            for (int i = 0; i < dataStreamsCount; i++) {
                DataStream dataStream = dataStreams[i];
                DataStream fromDataStream = w.dataStreams[i];
                // Only values move across; the bindings of this widget are not reassigned.
                dataStream.setValue(fromDataStream.getValue());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MultiPinWidget widget = (MultiPinWidget) o;
        // Arrays.equals compares slot by slot, so the same streams in swapped slots make the
        // widgets unequal.
        return Arrays.equals(dataStreams, widget.dataStreams);
    }

    @Override
    public void fullCopy(Widget widget) {
        super.fullCopy(widget);
        if (widget instanceof MultiPinWidget) {
            MultiPinWidget w = (MultiPinWidget) widget;
            final int dataStreamsCount = w.dataStreams.length;
            if (dataStreamsCount != dataStreams.length) {
                return;
            }
            for (int i = 0; i < dataStreamsCount; i++) {
                DataStream fromDataStream = w.dataStreams[i];
                DataStream dataStream = dataStreams[i];
                dataStream.set(fromDataStream);
            }
        }
    }

    public DataStream getDataStream(int index) {
        return dataStreams[index];
    }

    public int getDataStreamId(int index) {
        return dataStreams[index].getId();
    }

    public DataStream[] getDataStreams() {
        return dataStreams;
    }

    /**
     * Returns the count fixed at construction or read from the parcel, not dataStreams.length.
     */
    public int getDataStreamsCount() {
        return pinDataStreamsCount;
    }

    public int getPinIndex(int index) {
        return dataStreams[index].getPinIndex();
    }

    public PinType getPinType(int index) {
        return dataStreams[index].getPinType();
    }

    public String getValue(int index) {
        // An index at or past the end returns null instead of throwing; the index must not be
        // negative.
        if (index >= dataStreams.length) {
            return null;
        }
        return dataStreams[index].getValue();
    }

    @Override
    public boolean isActive() {
        // Active as soon as any one slot has a pin index of zero or more together with a pin type.
        for (int i = 0; i < dataStreams.length; i++) {
            if (isPinNotEmpty(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChanged() {
        for (DataStream dataStream : dataStreams) {
            // Any stream that BaseDataStream.isNotEmpty accepts counts as a change; otherwise the
            // superclass decides.
            if (BaseDataStream.isNotEmpty(dataStream)) {
                return true;
            }
        }
        return super.isChanged();
    }

    public abstract boolean isSplit();

    /**
     * A slot is empty when its pin index is negative or its pin type is null; isPinNotEmpty is the
     * exact negation for in-range indexes, and both treat an index past the end as empty.
     */
    public boolean isPinEmpty(int index) {
        if (index >= dataStreams.length) {
            return true;
        }

        return dataStreams[index].getPinIndex() < 0 || dataStreams[index].getPinType() == null;
    }

    public boolean isPinNotEmpty(int index) {
        if (index >= dataStreams.length) {
            return false;
        }

        return dataStreams[index].getPinIndex() >= 0 && dataStreams[index].getPinType() != null;
    }

    @Override
    public boolean isSame(int targetId, PinType type, int pin) {
        // When isPinTransparent reports true the widget matches nothing, before the target id or
        // pins are compared.
        if (isPinTransparent()) {
            return false;
        }
        if (getTargetId() != targetId) {
            return false;
        }

        int pinsCount = dataStreams.length;
        for (int i = 0; i < pinsCount; i++) {
            // One matching slot is enough: with slots bound to pins 1 and 5 of the queried type, a
            // query for pin 5 returns true.
            if (type == getPinType(i) && pin == getPinIndex(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSame(int targetId, int dataStreamId) {
        if (isPinTransparent()) {
            return false;
        }
        if (getTargetId() != targetId) {
            return false;
        }

        int pinsCount = dataStreams.length;
        for (int i = 0; i < pinsCount; i++) {
            if (dataStreamId == getDataStreamId(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sits between routing and storage, so a subclass can transform or react to a value for a
     * given slot before or instead of storing it.
     */
    protected void onValueReceived(int index, String value) {
        setValue(index, value);
    }

    /**
     * Overwrites the existing DataStream in place from the given stream; the index must lie within
     * the array.
     */
    public void setDataStream(int index, ValueDataStream dataStream) {
        dataStreams[index].set(dataStream);
    }

    public void setValue(int index, String value) {
        if (index >= dataStreams.length) {
            return;
        }

        dataStreams[index].setValue(value);
    }

    public void setValue(int index, float value) {
        if (index >= dataStreams.length) {
            return;
        }

        dataStreams[index].setValue(value);
    }

    /**
     * Neither targetId nor transparency is checked here, unlike isSame. With two slots bound to
     * the same type and pin, a split widget updates only the first slot while a non-split one
     * updates both.
     */
    @Override
    public void setValue(int targetId, PinType type, int pin, String value) {
        int pinsCount = dataStreams.length;
        for (int i = 0; i < pinsCount; i++) {
            if (type == getPinType(i) && pin == getPinIndex(i)) {
                onValueReceived(i, value);
                if (isSplit()) {
                    return;
                }
            }
        }
    }

    /**
     * Same routing as the pin-based overload, keyed on stream id; a split widget stops after the
     * first matching slot.
     */
    @Override
    public void setValue(int targetId, int dataStreamId, String value) {
        int pinsCount = dataStreams.length;
        for (int i = 0; i < pinsCount; i++) {
            if (dataStreamId == getDataStreamId(i)) {
                onValueReceived(i, value);
                if (isSplit()) {
                    return;
                }
            }
        }
    }


    @Override
    public String toString() {
        return super.toString()
                + "\nMultiPinWidget{"
                + "pinDataStreams=" + Arrays.toString(dataStreams)
                + ", pinDataStreamsCount=" + pinDataStreamsCount
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The count precedes the array, and the parcel constructor reads them back in the same
        // order.
        dest.writeInt(this.pinDataStreamsCount);
        dest.writeTypedArray(this.dataStreams, flags);
    }

    protected MultiPinWidget(Parcel in) {
        super(in);
        this.pinDataStreamsCount = in.readInt();
        this.dataStreams = in.createTypedArray(DataStream.CREATOR);
    }

}
