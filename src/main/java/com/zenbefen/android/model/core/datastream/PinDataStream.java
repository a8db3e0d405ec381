/*
 * Holds the state of a deprecated pin-bound stream: PWM and range-mapping flags, a min/max range
 * defaulting to 0..255, an aggregation function and the current value as a string. In set, the
 * range bounds come either from another PinDataStream or from the int or double value type of a
 * DataStream. After the parent reset, reset clears only pwmMode and value. Parcel fields are
 * written and read in the same fixed order, with the enum stored by its ordinal.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.FormatUtils;

import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import app.gson.GsonStrategy;

@Deprecated
public class PinDataStream extends BaseDataStream {

    public static final PinDataStream[] EMPTY = new PinDataStream[0];

    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean pwmMode;
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean rangeMappingOn;

    /**
     * The 0..255 default is also what set restores when the source is null or has no int or double
     * value type.
     */
    private float min = 0;
    private float max = 255;

    /**
     * Gson reads and writes this field under the JSON key aggregationFunctionType, not under the
     * field name.
     */
    @SerializedName("aggregationFunctionType")
    private AggregationFunction aggregationFunction;

    private String value;

    public PinDataStream() {
        super();
    }

    protected PinDataStream(Parcel in) {
        super(in);
        // Booleans are stored as single bytes, and any non-zero byte reads as true.
        this.pwmMode = in.readByte() != 0;
        this.rangeMappingOn = in.readByte() != 0;
        this.min = in.readFloat();
        this.max = in.readFloat();
        // -1 marks a null function; any other number is an index into
        // AggregationFunction.values(), so reordering that enum changes what earlier parcels
        // decode to.
        int tmpAggregationFunctionType = in.readInt();
        this.aggregationFunction = tmpAggregationFunctionType == -1 ? null : AggregationFunction.values()[tmpAggregationFunctionType];
        this.value = in.readString();
    }

    //-------------------------------------------------------------------------
    //getters
    //-------------------------------------------------------------------------
    public boolean isPwmMode() {
        return pwmMode;
    }

    public boolean isRangeMappingOn() {
        return rangeMappingOn;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public void setRangeMappingOn(boolean rangeMappingOn) {
        this.rangeMappingOn = rangeMappingOn;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    /**
     * If 3.0f passes FormatUtils.isWholeNumber, it is cast to int and stored as "3" instead of
     * String.valueOf's "3.0"; a value like 2.5f is stored as "2.5".
     */
    public void setValue(float value) {
        if (FormatUtils.isWholeNumber(value)) {
            setValue(String.valueOf((int) value));
        } else {
            setValue(String.valueOf(value));
        }
    }

    public String getValue() {
        return value;
    }

    public AggregationFunction getAggregationFunction() {
        return aggregationFunction;
    }

    public void setAggregationFunction(AggregationFunction aggregationFunction) {
        this.aggregationFunction = aggregationFunction;
    }

    @Override
    public String toString() {
        return "PinDataStream{" +
                "id=" + getId() +
                ", pin=" + getPinLabel() +
                ", label='" + getLabel() + '\'' +
                ", value='" + getValue() + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.pwmMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rangeMappingOn ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        // Null is written as -1 to match the check in the Parcel constructor.
        dest.writeInt(this.aggregationFunction == null ? -1 : this.aggregationFunction.ordinal());
        dest.writeString(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PinDataStream> CREATOR = new Parcelable.Creator<PinDataStream>() {
        @Override
        public PinDataStream createFromParcel(Parcel source) {
            return new PinDataStream(source);
        }

        @Override
        public PinDataStream[] newArray(int size) {
            return new PinDataStream[size];
        }
    };

    /**
     * Only pwmMode and value are cleared here; rangeMappingOn, min, max and the aggregation
     * function keep their values.
     */
    @Override
    public void reset() {
        super.reset();
        this.pwmMode = false;
        this.value = null;
    }

    @Override
    public void set(BaseDataStream s) {
        // The parent copies its shared fields first; after that this method sets only min and max.
        super.set(s);
        if (s == null) {
            this.min = 0;
            this.max = 255;
            return;
        }

        // For a DataStream the range comes from its value type, with double bounds narrowed to
        // float; an IntValueType of 10..20 gives min 10 and max 20. A source that is neither a
        // DataStream nor a PinDataStream leaves min and max unchanged.
        if (s instanceof DataStream) {
            DataStream dataStream = (DataStream) s;
            BaseValueType valueType = dataStream.getValueType();

            if (valueType instanceof IntValueType) {
                IntValueType intType = (IntValueType) valueType;
                this.min = intType.getMin();
                this.max = intType.getMax();
            } else if (valueType instanceof DoubleValueType) {
                DoubleValueType doubleValueType = (DoubleValueType) valueType;
                this.min = (float) doubleValueType.getMin();
                this.max = (float) doubleValueType.getMax();
            } else {
                this.min = 0;
                this.max = 255;
            }
        } else if (s instanceof PinDataStream) {
            PinDataStream pinDataStream = (PinDataStream) s;
            this.min = pinDataStream.getMin();
            this.max = pinDataStream.getMax();
        }
    }
}
