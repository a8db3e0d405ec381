package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.datastream.AutomationType;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue;
import com.zenbefen.android.model.core.datastream.EnumDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.MeasurementUnit;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Snapshots a data stream with the settings automation editing needs: label, automation type,
 * units, numeric range, step and decimal format, enum mappings with a fallback, and a copy of the
 * value type. Instances come from a DataStream, a copy, Gson deserialization or a Parcel.
 * getDefaultValue reads the value type, and for double types it also rewrites min, max and format,
 * so calling it changes the object. The find overloads search the enum mappings by key or by value
 * text.
 */
public class DataStreamForAutomationDTO implements Serializable, Parcelable {

    public static final DataStreamForAutomationDTO[] EMPTY = new DataStreamForAutomationDTO[0];

    private int id;

    private String label;

    private AutomationType automationType;

    private Double min;
    private Double max;
    private Double step;

    @SerializedName("decimalsFormat")
    private DecimalsFormat format;

    /**
     * Gson accepts either "units" or "unit" in JSON. The field starts as None when neither is
     * present.
     */
    @SerializedName(value = "units", alternate = {"unit"})
    private MeasurementUnit units = MeasurementUnit.None;

    private DataStreamEnumValue[] mappings;
    private String fallbackValue;

    private BaseValueType<?> valueType;

    /**
     * Linear scan that returns the first DTO with a matching id, or null. Every element must be
     * non-null.
     */
    public static DataStreamForAutomationDTO find(DataStreamForAutomationDTO[] dataStreams, int id) {
        for (DataStreamForAutomationDTO dataStream : dataStreams) {
            if (dataStream.getId() == id) {
                return dataStream;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AutomationType getAutomationType() {
        return automationType;
    }

    /**
     * An int type yields its own default, or min when that is null; for example, a null default
     * with min 0.0 gives 0.0. A double type first refreshes min, max and format from the type,
     * then returns its default or the refreshed min. Any other type, or a null one, gives null.
     * min itself may be null, so callers must handle a null result.
     */
    public Double getDefaultValue() {
        if (valueType instanceof IntValueType) {
            Integer defaultValue = ((IntValueType) valueType).getDefaultValue();
            if (defaultValue == null) {
                return min;
            }
            return Double.valueOf(defaultValue);
        } else if (valueType instanceof DoubleValueType) {
            DoubleValueType doubleValueType = (DoubleValueType) this.valueType;
            this.min = doubleValueType.getMin();
            this.max = doubleValueType.getMax();
            // A missing decimals format falls back to NO_FRACTION, matching the DataStream
            // constructor.
            this.format = doubleValueType.getDecimalsFormat() == null ? DecimalsFormat.NO_FRACTION : doubleValueType.getDecimalsFormat();

            Double defaultValue = doubleValueType.getDefaultValue();
            if (defaultValue == null) {
                return min;
            }
            return defaultValue;
        }
        return null;
    }

    public String getFallbackValue() {
        return fallbackValue;
    }

    public DecimalsFormat getFormat() {
        return format;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public DataStreamEnumValue[] getMappings() {
        return mappings;
    }

    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }

    public Double getStep() {
        return step;
    }

    public MeasurementUnit getUnits() {
        // Never returns null: a null units value reads as None.
        return units == null ? MeasurementUnit.None : units;
    }

    public BaseValueType<?> getValueType() {
        return valueType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.label);
        dest.writeInt(automationType == null ? -1 : this.automationType.ordinal());
        dest.writeInt(this.getUnits().ordinal());
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeValue(this.step);
        dest.writeInt(this.format != null ? this.format.ordinal() : -1);
        dest.writeString(this.fallbackValue);
        dest.writeTypedArray(this.mappings, flags);
        dest.writeParcelable(this.valueType, flags);
    }

    /**
     * The label prefers the alias and uses the stream label when the alias is null or empty. Enum
     * streams set only the fallback and cloned mappings, leaving min, max and format null. Int
     * types give min and max as doubles with no format. Double types copy min and max and use
     * NO_FRACTION when no format is set. Any other type leaves min and max null.
     */
    public DataStreamForAutomationDTO(DataStream dataStream) {
        this.id = dataStream.getId();
        this.label = TextUtils.isEmpty(dataStream.getAlias()) ? dataStream.getLabel() : dataStream.getAlias();
        this.automationType = dataStream.getAutomationType();
        this.units = dataStream.getUnits();
        // Stores the result of copy() rather than the stream's own value type instance.
        this.valueType = dataStream.getValueType() == null ? null : dataStream.getValueType().copy();
        this.step = Double.valueOf(dataStream.getStep());
        if (dataStream instanceof EnumDataStream) {
            EnumDataStream enumDataStream = (EnumDataStream) dataStream;
            this.fallbackValue = enumDataStream.getFallbackValue();
            this.mappings = DataStreamEnumValue.clone(enumDataStream.getMappings());
        } else {
            BaseValueType<?> valueType = dataStream.getValueType();
            if (valueType instanceof IntValueType) {
                IntValueType intValueType = (IntValueType) valueType;
                this.min = Double.valueOf(intValueType.getMin());
                this.max = Double.valueOf(intValueType.getMax());
                this.format = null;
            } else if (valueType instanceof DoubleValueType) {
                DoubleValueType doubleValueType = (DoubleValueType) valueType;
                this.min = doubleValueType.getMin();
                this.max = doubleValueType.getMax();
                this.format = doubleValueType.getDecimalsFormat() == null ? DecimalsFormat.NO_FRACTION : doubleValueType.getDecimalsFormat();
            } else {
                this.format = null;
            }
        }
    }

    /**
     * Returns the first mapping with the given key, or null. mappings is set only for enum streams
     * or from JSON and parcels, so it must be non-null before calling this.
     */
    public DataStreamEnumValue find(int key) {
        for (DataStreamEnumValue mapping : mappings) {
            if (mapping.getKey() == key) {
                return mapping;
            }
        }
        return null;
    }

    /**
     * Matches on the mapping's value text using TextUtils.equals, so a null key matches a mapping
     * whose value is null. mappings must be non-null.
     */
    public DataStreamEnumValue find(String key) {
        for (DataStreamEnumValue mapping : mappings) {
            if (TextUtils.equals(key, mapping.getValue())) {
                return mapping;
            }
        }
        return null;
    }

    /**
     * The mappings array reference is shared with the source, while the value type is replaced by
     * its copy().
     */
    public DataStreamForAutomationDTO(DataStreamForAutomationDTO source) {
        this.id = source.id;
        this.label = source.label;
        this.automationType = source.automationType;
        this.min = source.min;
        this.max = source.max;
        this.step = source.step;
        this.format = source.format;
        this.units = source.units;
        this.mappings = source.mappings;
        this.fallbackValue = source.fallbackValue;
        this.valueType = source.getValueType() == null ? null : source.getValueType().copy();
    }

    /**
     * Leaves every field at its default, so units starts as None and the other fields are null or
     * zero until set.
     */
    public DataStreamForAutomationDTO() {
    }

    private DataStreamForAutomationDTO(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
        int tmpAutomationType = in.readInt();
        this.automationType = tmpAutomationType == -1 ? null : AutomationType.values()[tmpAutomationType];
        int tmpUnits = in.readInt();
        // writeToParcel never writes -1 for units, but -1 still maps to None here rather than
        // indexing values().
        this.units = tmpUnits == -1 ? MeasurementUnit.None : MeasurementUnit.values()[tmpUnits];
        this.min = (Double) in.readValue(Double.class.getClassLoader());
        this.max = (Double) in.readValue(Double.class.getClassLoader());
        this.step = (Double) in.readValue(Double.class.getClassLoader());
        int tmpFormat = in.readInt();
        this.format = tmpFormat == -1 ? null : DecimalsFormat.values()[tmpFormat];
        this.fallbackValue = in.readString();
        this.mappings = in.createTypedArray(DataStreamEnumValue.CREATOR);
        this.valueType = in.readParcelable(BaseValueType.class.getClassLoader());
    }

    public static final Creator<DataStreamForAutomationDTO> CREATOR = new Creator<DataStreamForAutomationDTO>() {
        @Override
        public DataStreamForAutomationDTO createFromParcel(Parcel source) {
            return new DataStreamForAutomationDTO(source);
        }

        @Override
        public DataStreamForAutomationDTO[] newArray(int size) {
            return new DataStreamForAutomationDTO[size];
        }
    };
}
