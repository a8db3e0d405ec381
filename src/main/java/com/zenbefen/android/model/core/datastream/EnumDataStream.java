/*
 * Holds a data stream whose values come from a table of DataStreamEnumValue key/value mappings,
 * plus a fallback value and color. The mappings are filled by the copy constructor, by set from
 * either another EnumDataStream or a WidgetDataStream, or from a Parcel. Both lookups scan that
 * array in order and return the first match. Parcel reads must follow the order that writeToParcel
 * writes: parent fields, then mappings, fallback value and fallback color.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public class EnumDataStream extends DataStream {

    /**
     * Starts as the shared EMPTY array, so lookups on a fresh instance scan nothing and return
     * null.
     */
    private DataStreamEnumValue[] mappings = DataStreamEnumValue.EMPTY;
    private String fallbackValue;
    private String fallbackColor;

    public EnumDataStream() {
        super();
    }

    /**
     * Reads fields in the same order writeToParcel writes them, after the parent has read its own
     * part.
     */
    EnumDataStream(Parcel in) {
        super(in);
        this.mappings = in.createTypedArray(DataStreamEnumValue.CREATOR);
        this.fallbackValue = in.readString();
        this.fallbackColor = in.readString();
    }

    /**
     * Enum fields are taken only when the source is itself an EnumDataStream; any other DataStream
     * leaves mappings EMPTY and both fallbacks null.
     */
    public EnumDataStream(DataStream copy) {
        super(copy);
        if (!(copy instanceof EnumDataStream)) {
            return;
        }

        EnumDataStream enumCopy = (EnumDataStream) copy;
        this.mappings = DataStreamEnumValue.clone(enumCopy.getMappings());
        this.fallbackColor = enumCopy.getFallbackColor();
        this.fallbackValue = enumCopy.getFallbackValue();
    }

    public DataStreamEnumValue find(int key) {
        for (DataStreamEnumValue val : mappings) {
            if (val.getKey() == key) {
                return val;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so find(null) returns the first mapping whose
     * value is null.
     */
    public DataStreamEnumValue find(String value) {
        for (DataStreamEnumValue val : mappings) {
            if (TextUtils.equals(value, val.getValue())) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        EnumDataStream that = (EnumDataStream) o;
        return Arrays.equals(mappings, that.mappings) &&
                Objects.equals(fallbackValue, that.fallbackValue) &&
                Objects.equals(fallbackColor, that.fallbackColor);
    }

    /**
     * Mappings are hashed element by element with Arrays.hashCode, matching the Arrays.equals
     * comparison in equals.
     */
    @Override
    public int hashCode() {
        int result = Objects.hash(super.hashCode(), fallbackValue, fallbackColor);
        result = 31 * result + Arrays.hashCode(mappings);
        return result;
    }

    @Override
    public void set(BaseDataStream s) {
        super.set(s);
        if (s instanceof EnumDataStream) {
            EnumDataStream enumDataStream = (EnumDataStream) s;
            this.fallbackValue = enumDataStream.fallbackValue;
            this.fallbackColor = enumDataStream.fallbackColor;

            // A null source array becomes EMPTY; otherwise a new array is built and each entry is
            // rebuilt with the DataStreamEnumValue copy constructor rather than sharing the source
            // array.
            if (enumDataStream.mappings == null) {
                this.mappings = DataStreamEnumValue.EMPTY;
            } else {
                int len = enumDataStream.mappings.length;
                this.mappings = new DataStreamEnumValue[len];
                for (int i = len - 1; i >= 0; i--) {
                    this.mappings[i] = new DataStreamEnumValue(enumDataStream.mappings[i]);
                }
            }
        } else if (s instanceof WidgetDataStream) {
            // A WidgetDataStream has the same mapping and fallback fields, so it is accepted as a
            // source with the same null handling.
            WidgetDataStream widgetDataStream = (WidgetDataStream) s;

            this.fallbackValue = widgetDataStream.getFallbackValue();
            this.fallbackColor = widgetDataStream.getFallbackColor();

            DataStreamEnumValue[] mappings = widgetDataStream.getMappings();
            if (mappings == null) {
                this.mappings = DataStreamEnumValue.EMPTY;
            } else {
                int len = mappings.length;
                this.mappings = new DataStreamEnumValue[len];
                for (int i = len - 1; i >= 0; i--) {
                    this.mappings[i] = new DataStreamEnumValue(mappings[i]);
                }
            }
        } else {
            // Any other source type clears the enum state.
            this.fallbackValue = null;
            this.fallbackColor = null;
            this.mappings = DataStreamEnumValue.EMPTY;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order here must match the Parcel constructor.
        dest.writeTypedArray(this.mappings, flags);
        dest.writeString(this.fallbackValue);
        dest.writeString(this.fallbackColor);
    }

    public static final Parcelable.Creator<EnumDataStream> CREATOR = new Parcelable.Creator<EnumDataStream>() {
        @Override
        public EnumDataStream createFromParcel(Parcel source) {
            return new EnumDataStream(source);
        }

        @Override
        public EnumDataStream[] newArray(int size) {
            return new EnumDataStream[size];
        }
    };
}
