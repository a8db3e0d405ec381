/*
 * Adds enum mappings, a fallback value and color, and the current value to the value stream,
 * holding that value both as text and as an optional integer key. When mappings are present,
 * setValue resolves the text to a key through EnumDataStreamText. In that case getWidgetValue
 * prefers the key, then an enum value type's default, and only then the raw text; with null
 * mappings the text is used directly. Static helpers search and deep-copy arrays of these streams.
 * Integer.MIN_VALUE stands for no key, both in the key field and in Parcel data.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.datastream.datatype.EnumValueType;
import com.zenbefen.android.model.core.enums.PinType;

import java.util.Arrays;
import java.util.Objects;

import app.datastream.format.EnumDataStreamText;

public class WidgetDataStream extends ValueDataStream {

    public static final WidgetDataStream[] EMPTY = new WidgetDataStream[0];

    /**
     * Unlike in EnumDataStream, this starts as null, and null turns off key resolution in setValue
     * and getWidgetValue.
     */
    private DataStreamEnumValue[] mappings;
    private String fallbackValue;

    private String fallbackColor;

    private String value;
    private Integer valueKey;

    public WidgetDataStream() {
    }

    public WidgetDataStream(int id, PinType pinType) {
        super(id, pinType);
    }

    protected WidgetDataStream(Parcel in) {
        super(in);
        this.mappings = in.createTypedArray(DataStreamEnumValue.CREATOR);
        this.fallbackValue = in.readString();
        this.fallbackColor = in.readString();

        this.value = in.readString();
        // Integer.MIN_VALUE is the Parcel marker for no key, so it reads back as null.
        final int tmpKey = in.readInt();
        if (tmpKey != Integer.MIN_VALUE) {
            this.valueKey = tmpKey;
        }
    }

    /**
     * Fallback value and color are copied here as well.
     */
    public WidgetDataStream(WidgetDataStream copy) {
        super(copy);
        this.mappings = DataStreamEnumValue.clone(copy.mappings);
        this.fallbackValue = copy.fallbackValue;
        this.fallbackColor = copy.fallbackColor;
        this.value = copy.value;
        this.valueKey = copy.valueKey;
    }

    /**
     * Mappings are cloned only from an EnumDataStream source; fallback value and color are not
     * copied, and valueKey stays null until setValue or getWidgetValue sets it.
     */
    public WidgetDataStream(DataStream copy) {
        super(copy);
        if (copy instanceof EnumDataStream) {
            this.mappings = DataStreamEnumValue.clone(((EnumDataStream) copy).getMappings());
        }

        this.value = copy.getValue();
    }

    public DataStreamEnumValue find(String value) {
        for (DataStreamEnumValue val : mappings) {
            if (TextUtils.equals(value, val.getValue())) {
                return val;
            }
        }
        return null;
    }

    public DataStreamEnumValue find(int key) {
        for (DataStreamEnumValue val : mappings) {
            if (val.getKey() == key) {
                return val;
            }
        }
        return null;
    }

    public String getFallbackColor() {
        return fallbackColor;
    }

    public String getFallbackValue() {
        return fallbackValue;
    }

    public DataStreamEnumValue[] getMappings() {
        return mappings;
    }

    /**
     * Returns the first stream with the given id, or null for a null array or when nothing
     * matches.
     */
    public static WidgetDataStream find(WidgetDataStream[] dataStreams, int id) {
        if (dataStreams == null) {
            return null;
        }

        for (WidgetDataStream dataStream : dataStreams) {
            if (dataStream.getId() == id) {
                return dataStream;
            }
        }

        return null;
    }

    /**
     * A stream must match both pin index and pin type; the first one that does is returned.
     */
    public static WidgetDataStream find(WidgetDataStream[] dataStreams, int pin, PinType pinType) {
        if (dataStreams == null) {
            return null;
        }

        for (WidgetDataStream dataStream : dataStreams) {
            if (dataStream.getPinIndex() == pin && dataStream.getPinType() == pinType) {
                return dataStream;
            }
        }

        return null;
    }

    /**
     * Builds a new array in which every element is a new instance made by the copy constructor, so
     * the result shares no stream objects with the input.
     */
    public static WidgetDataStream[] copy(WidgetDataStream[] dataStreams) {
        int len = dataStreams.length;
        WidgetDataStream[] result = new WidgetDataStream[len];
        for (int i = len - 1; i >= 0; i--) {
            result[i] = new WidgetDataStream(dataStreams[i]);
        }
        return result;
    }

    /**
     * Equality covers the parent fields, the mappings and the fallbacks; value and valueKey take
     * no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        WidgetDataStream that = (WidgetDataStream) o;
        return Arrays.equals(mappings, that.mappings) &&
                Objects.equals(fallbackValue, that.fallbackValue) &&
                Objects.equals(fallbackColor, that.fallbackColor);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(super.hashCode(), fallbackValue, fallbackColor);
        result = 31 * result + Arrays.hashCode(mappings);
        return result;
    }

    public String getValue() {
        return value;
    }

    public Integer getValueKey() {
        return valueKey;
    }

    @Override
    public BaseValueType<?> getValueType() {
        return valueType;
    }

    /**
     * With mappings set, a valueKey of 2 returns "2". With no key and an EnumValueType default of
     * 1, valueKey is cached as 1 and "1" is returned. Otherwise the raw value text is returned.
     */
    public String getWidgetValue() {
        if (this.mappings != null) {
            if (valueKey != null && valueKey != Integer.MIN_VALUE) {
                return valueKey.toString();
            }
            BaseValueType<?> valueType = this.valueType;
            if (valueType instanceof EnumValueType) {
                Integer defaultKey = ((EnumValueType) valueType).getDefaultValue();
                if (defaultKey != null) {
                    this.valueKey = defaultKey;
                    return this.valueKey.toString();
                }
            }
        }
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        if (this.mappings != null) {
            int key = EnumDataStreamText.findWidgetKey(this, value);
            // A -1 result is stored as Integer.MIN_VALUE, which getWidgetValue treats the same as
            // a null key.
            this.valueKey = key == -1 ? Integer.MIN_VALUE : key;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(this.mappings, flags);
        dest.writeString(this.fallbackValue);
        dest.writeString(this.fallbackColor);

        dest.writeString(this.value);
        // Null is written as Integer.MIN_VALUE; a stored MIN_VALUE is also written as itself, so
        // both read back as null.
        if (valueKey == null) {
            dest.writeInt(Integer.MIN_VALUE);
        } else {
            dest.writeInt(valueKey);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WidgetDataStream> CREATOR = new Parcelable.Creator<WidgetDataStream>() {
        @Override
        public WidgetDataStream createFromParcel(Parcel source) {
            return new WidgetDataStream(source);
        }

        @Override
        public WidgetDataStream[] newArray(int size) {
            return new WidgetDataStream[size];
        }
    };
}
