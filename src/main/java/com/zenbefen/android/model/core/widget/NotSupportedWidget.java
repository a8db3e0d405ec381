/*
 * Represents a widget of unsupported type by keeping its JSON properties as raw elements in a
 * key-value map, next to a pin, pin type, stream id and pin stream array. setX, setY and setIndex
 * also write their values into that map. copy deep-copies the map and copies the pin streams, and
 * the parcel carries each map entry as JSON text that the parcel constructor parses back.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class NotSupportedWidget extends Widget {

    /**
     * Parcel factory that rebuilds the widget through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<NotSupportedWidget> CREATOR = new Parcelable.Creator<NotSupportedWidget>() {
        @Override
        public NotSupportedWidget createFromParcel(Parcel source) {
            return new NotSupportedWidget(source);
        }

        @Override
        public NotSupportedWidget[] newArray(int size) {
            return new NotSupportedWidget[size];
        }
    };

    /**
     * Keys are property names and values stay as JsonElements, so properties can be copied and
     * parceled without knowing their shape.
     */
    private HashMap<String, JsonElement> values = new HashMap<>();

    private int dataStreamId;
    private PinType pinType;
    private int pin;
    private DataStream[] pins;

    public NotSupportedWidget() {
        super(WidgetType.NOT_SUPPORTED);
    }

    public void addValue(String key, JsonElement element) {
        values.put(key, element);
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        if (widget instanceof NotSupportedWidget) {
            NotSupportedWidget w = (NotSupportedWidget) widget;
                dataStreamId = w.dataStreamId;
            pin = w.pin;
            pinType = w.pinType;
            // A null source array stays null; otherwise DataStream.copy builds the new array.
            pins = w.pins == null ? null : DataStream.copy(w.pins);

            // Cleared first so keys absent from the source do not remain; deepCopy keeps later
            // edits of one map's JSON from reaching the other.
            values.clear();
            for (Map.Entry<String, JsonElement> entry : w.values.entrySet()) {
                values.put(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    public DataStream[] getPinDataStreams() {
        return pins;
    }

    public HashMap<String, JsonElement> getValues() {
        return values;
    }

    public void setIndex(int index) {
        // Stored under the "pin" key as a JSON number; the pin field itself is not changed.
        values.put("pin", new JsonPrimitive(index));
    }

    @Override
    public void setType(WidgetType type) {
        super.setType(type);
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        // Writing x into the map as well keeps the raw JSON in line with the position set on the
        // widget; setY does the same for y.
        values.put("x", new JsonPrimitive(x));
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        values.put("y", new JsonPrimitive(y));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null pin type is written as -1, otherwise as its ordinal, which the constructor maps
        // back through PinType.values().
        dest.writeInt(this.pinType == null ? -1 : this.pinType.ordinal());
        dest.writeInt(this.pin);
        dest.writeInt(this.dataStreamId);
        dest.writeTypedArray(this.pins, flags);
        // The entry count goes first so the constructor knows how many key and JSON-text pairs to
        // read.
        dest.writeInt(this.values.size());
        for (Map.Entry<String, JsonElement> entry : this.values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue().toString());
        }
    }

    protected NotSupportedWidget(Parcel in) {
        super(in);
        int tmpPinType = in.readInt();
        this.pinType = tmpPinType == -1 ? null : PinType.values()[tmpPinType];
        this.pin = in.readInt();
        this.dataStreamId = in.readInt();
        this.pins = in.createTypedArray(DataStream.CREATOR);
        int valuesSize = in.readInt();
        JsonParser parser = new JsonParser();
        for (int i = 0; i < valuesSize; i++) {
            String key = in.readString();
            // Each value was written as JSON text by toString and is turned back into a
            // JsonElement here.
            this.values.put(key, parser.parse(in.readString()));
        }
    }

}
