/*
 * Pairs a data stream id with a Serializable value describing what an automation should target,
 * plus a transient conflicting flag. Static helpers build a default value from a stream's value
 * type and automation type, decide whether a value means "on", and copy single values or arrays.
 * Parallel overloads accept either a DataStream or a DataStreamForAutomationDTO. Equality uses id
 * and value only, while all three fields, conflicting included, travel through a Parcel.
 */
package com.zenbefen.android.model.core.automation.action;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.ColorValue;
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue;
import com.zenbefen.android.model.core.datastream.EnumDataStream;
import com.zenbefen.android.model.core.datastream.datatype.BooleanValueType;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.datastream.datatype.StringValueType;

import java.io.Serializable;
import java.util.Objects;

import app.util.ArrayHelpers;

final public class DataStreamIdValue<T extends Serializable> implements Parcelable {

    /**
     * Shared zero-length array for callers that need an empty result without allocating.
     */
    public final static DataStreamIdValue[] EMPTY = new DataStreamIdValue[0];

    private int dataStreamId;
    private T value;
    /**
     * transient keeps the flag out of Java serialization; equals and hashCode ignore it too, but
     * writeToParcel still writes it.
     */
    private transient boolean conflicting;

    public DataStreamIdValue() {
    }

    public DataStreamIdValue(int dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public DataStreamIdValue(int dataStreamId, T value) {
        this.dataStreamId = dataStreamId;
        this.value = value;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public T getValue() {
        return value;
    }

    public void setDataStreamId(int dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isConflicting() {
        return conflicting;
    }

    public void setConflicting(boolean conflicting) {
        this.conflicting = conflicting;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataStreamIdValue<?> that = (DataStreamIdValue<?>) o;
        // Values compare with Objects.equals, so two null values are equal and Integer 1 differs
        // from Double 1.0.
        return dataStreamId == that.dataStreamId && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Hashes on the id alone; this stays consistent with equals because equal objects share
        // the id, and entries for the same stream with different values share a hash.
        return dataStreamId;
    }

    //-------------- PARCELABLE METHODS --------------------

    private DataStreamIdValue(Parcel in) {
        this.dataStreamId = in.readInt();
        // Unchecked cast: the result is whatever object was serialized, and T is not verified
        // here.
        this.value = (T) in.readSerializable();
        // Reader and writer take the same branch on the same device, so the flag is read back in
        // the encoding it was written in; below Q it is the int 1 or 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            conflicting = in.readBoolean();
        } else {
            conflicting = in.readInt() == 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataStreamId);
        dest.writeSerializable((Serializable) this.value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.conflicting);
        } else {
            dest.writeInt(conflicting ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw-typed creator, so parcelled instances come back as DataStreamIdValue without a type
     * argument.
     */
    public static final Creator<DataStreamIdValue> CREATOR = new Creator<DataStreamIdValue>() {
        @Override
        public DataStreamIdValue createFromParcel(Parcel in) {
            return new DataStreamIdValue(in);
        }

        @Override
        public DataStreamIdValue[] newArray(int size) {
            return new DataStreamIdValue[size];
        }
    };

    /**
     * A value counts as on when it equals the maximum of a numeric type, or is TRUE for a boolean
     * type. The value's class must match the type: with an IntValueType whose max is 100, Integer
     * 100 gives true but Double 100.0 gives false. A null value or any other value type gives
     * false.
     */
    public static boolean isOn(DataStream dataStream, DataStreamIdValue dataStreamIdValue) {
        BaseValueType valueType = dataStream.getValueType();
        if (valueType instanceof DoubleValueType) {
            DoubleValueType type = (DoubleValueType) valueType;
            if (dataStreamIdValue.value instanceof Double) {
                return dataStreamIdValue.value.equals(type.getMax());
            }
            return false;
        }
        else if (valueType instanceof IntValueType) {
            IntValueType type = (IntValueType) valueType;
            if (dataStreamIdValue.value instanceof Integer) {
                return dataStreamIdValue.value.equals(type.getMax());
            }
            return false;
        }
        else if (valueType instanceof BooleanValueType) {
            if (dataStreamIdValue.value instanceof Boolean) {
                return Boolean.TRUE.equals(dataStreamIdValue.value);
            }
            return false;
        }

        return false;
    }

    /**
     * Same rules as the DataStream overload, with the value type read from the automation DTO.
     */
    public static boolean isOn(DataStreamForAutomationDTO dataStreamForAutomationDTO, DataStreamIdValue dataStreamIdValue) {
        BaseValueType valueType = dataStreamForAutomationDTO.getValueType();
        if (valueType instanceof DoubleValueType) {
            DoubleValueType type = (DoubleValueType) valueType;
            if (dataStreamIdValue.value instanceof Double) {
                return dataStreamIdValue.value.equals(type.getMax());
            }
            return false;
        }
        else if (valueType instanceof IntValueType) {
            IntValueType type = (IntValueType) valueType;
            if (dataStreamIdValue.value instanceof Integer) {
                return dataStreamIdValue.value.equals(type.getMax());
            }
            return false;
        }
        else if (valueType instanceof BooleanValueType) {
            if (dataStreamIdValue.value instanceof Boolean) {
                return Boolean.TRUE.equals(dataStreamIdValue.value);
            }
            return false;
        }

        return false;
    }

    /**
     * Builds the starting value for a stream. Enum streams are detected first by class and take
     * the key of their first mapping, or null when there are no mappings. Other streams are
     * handled by automation type, which must be non-null, since a switch on a null enum throws.
     */
    public static DataStreamIdValue create(DataStream dataStream) {
        if (dataStream instanceof EnumDataStream) {
            DataStreamEnumValue[] mappings = ((EnumDataStream) dataStream).getMappings();
            if (mappings == null || mappings.length == 0) {
                return new DataStreamIdValue(dataStream.getId(), null);
            }

            return new DataStreamIdValue(dataStream.getId(), mappings[0].getKey());
        }

        BaseValueType valueType = dataStream.getValueType();
        switch (dataStream.getAutomationType()) {
            case COLOR: {
                // Value types that are not StringValueType pass null to ColorValue.parse; the
                // parsed result is stored as its string form.
                String defaultColor = valueType instanceof StringValueType ? ((StringValueType) valueType).getDefaultValue() : null;
                return new DataStreamIdValue(dataStream.getId(), ColorValue.parse(defaultColor).toString());
            }
            case TEMPERATURE_CONTROL:
            case RANGE:
            case BRIGHTNESS:
                if (valueType instanceof DoubleValueType) {
                    DoubleValueType type = ((DoubleValueType) valueType);
                    // Prefers the default and falls back to the minimum: with a null default and a
                    // min of 10 the value is 10.
                    Double number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof IntValueType) {
                    IntValueType type = ((IntValueType) valueType);
                    Integer number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }
                // A numeric automation type whose value type is neither double nor int gets
                // Integer 0.
                return new DataStreamIdValue(dataStream.getId(), 0);
            case ENUM:
                // Reached only for streams that are not EnumDataStream, so no mappings are read
                // and the value is null.
                return new DataStreamIdValue(dataStream.getId(), null);
            default:
                if (valueType instanceof DoubleValueType) {
                    DoubleValueType type = ((DoubleValueType) valueType);
                    Double number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof IntValueType) {
                    IntValueType type = ((IntValueType) valueType);
                    Integer number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof BooleanValueType) {
                    BooleanValueType type = ((BooleanValueType) valueType);
                    // Booleans without a default start as TRUE, while a value type of any other
                    // kind falls through to FALSE below.
                    Boolean bool = type.getDefaultValue() != null ? type.getDefaultValue() : Boolean.TRUE;
                    return new DataStreamIdValue(dataStream.getId(), bool);
                }
                return new DataStreamIdValue(dataStream.getId(), Boolean.FALSE);
        }
    }

    /**
     * Mirrors create(DataStream) with one difference: mappings are read only when the automation
     * type is ENUM, so the first-mapping rule depends on that type rather than on the object's
     * class.
     */
    public static DataStreamIdValue create(DataStreamForAutomationDTO dataStream) {
        BaseValueType valueType = dataStream.getValueType();
        switch (dataStream.getAutomationType()) {
            case COLOR: {
                String defaultColor = valueType instanceof StringValueType ? ((StringValueType) valueType).getDefaultValue() : null;
                return new DataStreamIdValue(dataStream.getId(), ColorValue.parse(defaultColor).toString());
            }
            case TEMPERATURE_CONTROL:
            case RANGE:
            case BRIGHTNESS:
                if (valueType instanceof DoubleValueType) {
                    DoubleValueType type = ((DoubleValueType) valueType);
                    Double number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof IntValueType) {
                    IntValueType type = ((IntValueType) valueType);
                    Integer number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }
                return new DataStreamIdValue(dataStream.getId(), 0);
            case ENUM:
                DataStreamEnumValue[] mappings = dataStream.getMappings();
                if (mappings == null || mappings.length == 0) {
                    return new DataStreamIdValue(dataStream.getId(), null);
                }

                return new DataStreamIdValue(dataStream.getId(), mappings[0].getKey());
            default:
                if (valueType instanceof DoubleValueType) {
                    DoubleValueType type = ((DoubleValueType) valueType);
                    Double number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof IntValueType) {
                    IntValueType type = ((IntValueType) valueType);
                    Integer number = type.getDefaultValue() != null ? type.getDefaultValue() : type.getMin();
                    return new DataStreamIdValue(dataStream.getId(), number);
                }

                if (valueType instanceof BooleanValueType) {
                    BooleanValueType type = ((BooleanValueType) valueType);
                    Boolean bool = type.getDefaultValue() != null ? type.getDefaultValue() : Boolean.TRUE;
                    return new DataStreamIdValue(dataStream.getId(), bool);
                }
                return new DataStreamIdValue(dataStream.getId(), Boolean.FALSE);
        }
    }

    /**
     * Keeps Boolean, Integer and Double values as their own types; any other value becomes its
     * toString, and null becomes an empty string, so a Long 5 comes back as the String "5". The
     * conflicting flag is not carried over here.
     */
    public static DataStreamIdValue copy(DataStreamIdValue from) {
        if (from.value instanceof Boolean) {
            return new DataStreamIdValue(from.dataStreamId, (Boolean) from.value);
        }
        if (from.value instanceof Integer) {
            return new DataStreamIdValue(from.dataStreamId, (Integer) from.value);
        }
        if (from.value instanceof Double) {
            return new DataStreamIdValue(from.dataStreamId, (Double) from.value);
        }
        return new DataStreamIdValue(from.dataStreamId, from.value == null ? "" : from.value.toString());
    }

    public static DataStreamIdValue[] copy(DataStreamIdValue[] from) {
        // Starts empty and adds each kept copy through ArrayHelpers.add, so the result may be
        // shorter than the input.
        DataStreamIdValue[] copy = new DataStreamIdValue[0];
        for (DataStreamIdValue dataStreamIdValue : from) {
            // Entries with a null value are dropped; from and each of its elements must be
            // non-null, since both are dereferenced.
            if (dataStreamIdValue.value != null) {
                DataStreamIdValue copyValue = copy(dataStreamIdValue);
                // The array overload carries conflicting over, unlike the single-value copy.
                copyValue.setConflicting(dataStreamIdValue.isConflicting());
                copy = ArrayHelpers.add(copy, copyValue);
            }
        }
        return copy;
    }

}
