/*
 * Extends the stream model with display and behaviour settings: alias, value text, icon, colour,
 * step, stream kind, automation kind, aggregation function and usage flags. Constructors set label
 * and alias to the given name and derive the stream kind from the pin type; the virtual variants
 * take the pin index from another stream. set() either copies or clears every field declared here,
 * equals and hashCode cover a chosen subset, and writeToParcel and the package-private Parcel
 * constructor share one fixed field order that CREATOR relies on.
 */
package com.zenbefen.android.model.core.datastream;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.MeasurementUnit;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.supergraph.AggregationFunction;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.gson.GsonStrategy;
import app.util.ParcelUtils;

public class DataStream extends ValueDataStream {

    /**
     * Reads the fields after the superclass part in exactly the order writeToParcel writes them;
     * each enum comes back from its ordinal, with -1 meaning null.
     */
    DataStream(Parcel in) {
        super(in);
        this.alias = in.readString();
        this.value = in.readString();
        this.icon = in.readString();
        this.color = in.readString();
        this.step = in.readFloat();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : DataStreamType.values()[tmpType];
        int tmpAutomationType = in.readInt();
        this.automationType = tmpAutomationType == -1 ? null : AutomationType.values()[tmpAutomationType];
        int tmpAggregationFunction = in.readInt();
        this.aggregationFunction = tmpAggregationFunction == -1 ? null : AggregationFunction.values()[tmpAggregationFunction];
        // The deprecated isForAutomation flag is still read here because writeToParcel still
        // writes it, keeping both sides aligned.
        this.isForAutomation = ParcelUtils.readBoolean(in);
        this.isForConditions = ParcelUtils.readBoolean(in);
        this.isForActions = ParcelUtils.readBoolean(in);
        this.isForReports = ParcelUtils.readBoolean(in);
        this.isForService = ParcelUtils.readBoolean(in);
    }

    /**
     * Relies on set(), which copies all fields of the given stream into this new instance.
     */
    public DataStream(DataStream other) {
        set(other);
    }

    public DataStream() {

    }

    /**
     * Builds a virtual stream on the same pin index as source, with the stream kind fixed to
     * VIRTUAL_DS; source must not be null.
     */
    public DataStream(int id, String name, DataStream source, BaseValueType<?> valueType) {
        super(source.getPinIndex(), PinType.VIRTUAL);
        setId(id);
        setLabel(name);
        this.alias = name;
        this.type = DataStreamType.VIRTUAL_DS;
        this.valueType = valueType;
    }

    /**
     * Chooses the stream kind from the pin type: ANALOG gives ANALOG_DS, DIGITAL gives DIGITAL_DS
     * and every other pin type gives VIRTUAL_DS.
     */
    public DataStream(int id, String name, int pin, PinType pinType, BaseValueType<?> valueType) {
        super(pin, pinType);
        setId(id);
        setLabel(name);
        this.alias = name;
        if (pinType == PinType.ANALOG) {
            this.type = DataStreamType.ANALOG_DS;
        } else if (pinType == PinType.DIGITAL) {
            this.type = DataStreamType.DIGITAL_DS;
        } else {
            this.type = DataStreamType.VIRTUAL_DS;
        }
        this.valueType = valueType;

    }

    /**
     * Same kind selection as the constructor above, with measurement units stored as well.
     */
    public DataStream(int id, String name, MeasurementUnit units, int pin, PinType pinType, BaseValueType<?> valueType) {
        super(pin, pinType);
        setId(id);
        setLabel(name);
        this.alias = name;
        this.units = units;
        if (pinType == PinType.ANALOG) {
            this.type = DataStreamType.ANALOG_DS;
        } else if (pinType == PinType.DIGITAL) {
            this.type = DataStreamType.DIGITAL_DS;
        } else {
            this.type = DataStreamType.VIRTUAL_DS;
        }
        this.valueType = valueType;

    }

    /**
     * Same as the units constructor, and also stores the colour string.
     */
    public DataStream(int id, String name, MeasurementUnit units, int pin, PinType pinType,
                      BaseValueType<?> valueType, String color) {
        super(pin, pinType);
        setId(id);
        setLabel(name);
        this.alias = name;
        this.units = units;
        if (pinType == PinType.ANALOG) {
            this.type = DataStreamType.ANALOG_DS;
        } else if (pinType == PinType.DIGITAL) {
            this.type = DataStreamType.DIGITAL_DS;
        } else {
            this.type = DataStreamType.VIRTUAL_DS;
        }
        this.valueType = valueType;
        this.color = color;
    }

    /**
     * Virtual variant with units, taking its pin index from source, which must not be null.
     */
    public DataStream(int id, String name, MeasurementUnit units, DataStream source, BaseValueType<?> valueType) {
        super(source.getPinIndex(), PinType.VIRTUAL);
        setId(id);
        setLabel(name);
        this.alias = name;
        this.units = units;
        this.type = DataStreamType.VIRTUAL_DS;
        this.valueType = valueType;
    }

    private String alias;

    private DataStreamType type;

    private AutomationType automationType;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    @Deprecated
    private boolean isForAutomation;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isForConditions;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isForActions;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isForReports;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isForService;

    /**
     * The value is kept as text; the numeric setValue overloads format numbers into this string.
     */
    private String value;

    private float step;

    private String icon;

    /**
     * Gson reads and writes this field under the JSON key "aggregationFunctionType".
     */
    @SerializedName("aggregationFunctionType")
    private AggregationFunction aggregationFunction;

    private String color;

    /**
     * min and max are neither parceled nor compared in equals; set() copies them or resets them to
     * 0 and 1.
     */
    @Deprecated
    private float min;

    @Deprecated
    private float max;

    public AutomationType getAutomationType() {
        return automationType;
    }

    public void setAutomationType(AutomationType automationType) {
        this.automationType = automationType;
    }

    @Deprecated
    public boolean isForAutomation() {
        return isForAutomation;
    }

    @Deprecated
    public void setForAutomation(boolean forAutomation) {
        isForAutomation = forAutomation;
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    @Deprecated
    public float getMin() {
        return min;
    }

    @Deprecated
    public float getMax() {
        return max;
    }

    public DataStreamType getType() {
        return type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isForConditions() {
        return isForConditions;
    }

    public void setForConditions(boolean forConditions) {
        isForConditions = forConditions;
    }

    public boolean isForActions() {
        return isForActions;
    }

    public void setForActions(boolean forActions) {
        isForActions = forActions;
    }

    public boolean isForReports() {
        return isForReports;
    }

    public void setForReports(boolean forReports) {
        isForReports = forReports;
    }

    public boolean isForService() {
        return isForService;
    }

    public void setForService(boolean forService) {
        isForService = forService;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Formats the number with getDecimalFormat() and stores the resulting string, so getValue
     * returns the formatted text rather than the raw number.
     */
    public void setValue(float value) {
        String nStr = getDecimalFormat().format(value);
        setValue(nStr);
    }

    /**
     * Same formatting path as the float overload, for int values.
     */
    public void setValue(int value) {
        String nStr = getDecimalFormat().format(value);
        setValue(nStr);
    }

    public String getIcon() {
        return icon;
    }

    public AggregationFunction getAggregationFunction() {
        return aggregationFunction;
    }

    public void setAggregationFunction(AggregationFunction aggregationFunction) {
        this.aggregationFunction = aggregationFunction;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Additionally treats a stream with no stream kind as empty.
     */
    @Override
    public boolean isEmpty() {
        return super.isEmpty() || type == null;
    }

    @Override
    public boolean isNotEmpty() {
        return super.isNotEmpty() && type != null;
    }

    /**
     * Linear scan returning the first stream with the given id, or null if none matches; the array
     * and its elements must not be null.
     */
    public static DataStream find(DataStream[] dataStreams, int dataStreamId) {
        for (DataStream dataStream : dataStreams) {
            if (dataStream.getId() == dataStreamId) {
                return dataStream;
            }
        }
        return null;
    }

    /**
     * Matches on both pin index and pin type; the first match wins.
     */
    public static DataStream find(DataStream[] dataStreams, int pinIndex, PinType pinType) {
        for (DataStream dataStream : dataStreams) {
            if (dataStream.getPinIndex() == pinIndex && dataStream.getPinType() == pinType) {
                return dataStream;
            }
        }
        return null;
    }

    /**
     * With a DataStream source, every field declared here is copied, min, max and the deprecated
     * flag included; any other source, or null, clears them to null, false and 0, except max,
     * which becomes 1.
     */
    @Override
    public void set(BaseDataStream other) {
        super.set(other);

        if (other instanceof DataStream) {
            DataStream dataStream = (DataStream) other;
            this.alias = dataStream.alias;
            this.type = dataStream.type;
            this.isForAutomation = dataStream.isForAutomation;
            this.automationType = dataStream.automationType;
            this.step = dataStream.step;
            this.isForConditions = dataStream.isForConditions;
            this.isForActions = dataStream.isForActions;
            this.isForReports = dataStream.isForReports;
            this.isForService = dataStream.isForService;
            this.value = dataStream.value;
            this.icon = dataStream.icon;
            this.aggregationFunction = dataStream.aggregationFunction;
            this.color = dataStream.color;
            this.min = dataStream.min;
            this.max = dataStream.max;
        } else {
            this.alias = null;
            this.type = null;
            this.isForAutomation = false;
            this.automationType = null;
            this.step = 0f;
            this.isForConditions = false;
            this.isForActions = false;
            this.isForReports = false;
            this.isForService = false;
            this.value = null;
            this.icon = null;
            this.aggregationFunction = null;
            this.color = null;
            this.min = 0f;
            this.max = 1f;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the class check and compares the inherited fields first.
        if (!super.equals(o)) return false;

        DataStream that = (DataStream) o;

        // value, min, max and isForAutomation are left out, so two streams that differ only in
        // their current value text are equal.
        if (Float.compare(that.step, step) != 0) return false;
        if (isForConditions != that.isForConditions) return false;
        if (isForActions != that.isForActions) return false;
        if (isForReports != that.isForReports) return false;
        if (isForService != that.isForService) return false;
        if (!Objects.equals(alias, that.alias)) return false;
        if (type != that.type) return false;
        if (aggregationFunction != that.aggregationFunction) return false;
        if (!Objects.equals(icon, that.icon)) return false;
        if (!Objects.equals(color, that.color)) return false;
        return automationType == that.automationType;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping equal streams in the same hash
        // bucket.
        return Objects.hash(super.hashCode(), alias, type, aggregationFunction, icon, color,
                automationType, step, isForConditions, isForActions, isForReports, isForService);
    }

    /**
     * Returns a new array of the same length in which each element is a separate copy made by
     * copy(DataStream).
     */
    public static DataStream[] copy(DataStream[] array) {
        DataStream[] result = new DataStream[array.length];
        int index = 0;
        for (DataStream dsItem : array) {
            result[index] = copy(dsItem);
            index++;
        }
        return result;
    }

    /**
     * EnumDataStream instances keep their class through its own copy constructor; every other
     * instance, subclasses included, comes back as a plain DataStream.
     */
    public static DataStream copy(DataStream dataStream) {
        if (dataStream instanceof EnumDataStream) {
            return new EnumDataStream(dataStream);
        } else {
            return new DataStream(dataStream);
        }
    }

    /**
     * The pin part comes from getPinLabel, so it reads as null when no pin type is set.
     */
    @Override
    public String toString() {
        return "DataStream{"
                + "id='" + getId() + '\''
                + ", label='" + getLabel() + '\''
                + ", alias='" + alias + '\''
                + ", pin='" + getPinLabel() + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor exactly; adding a field means
     * changing both places in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.alias);
        dest.writeString(this.value);
        dest.writeString(this.icon);
        dest.writeString(this.color);
        dest.writeFloat(this.step);
        // Each nullable enum is written as its ordinal, or as -1 for null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.automationType == null ? -1 : this.automationType.ordinal());
        dest.writeInt(this.aggregationFunction == null ? -1 : this.aggregationFunction.ordinal());
        ParcelUtils.writeBoolean(dest, this.isForAutomation);
        ParcelUtils.writeBoolean(dest, this.isForConditions);
        ParcelUtils.writeBoolean(dest, this.isForActions);
        ParcelUtils.writeBoolean(dest, this.isForReports);
        ParcelUtils.writeBoolean(dest, this.isForService);
    }

    public static final Parcelable.Creator<DataStream> CREATOR = new Parcelable.Creator<DataStream>() {
        @Override
        public DataStream createFromParcel(Parcel source) {
            return new DataStream(source);
        }

        @Override
        public DataStream[] newArray(int size) {
            return new DataStream[size];
        }
    };

    public static final DataType[] DEFAULT_VIRTUAL_DS_TYPES =
            new DataType[] {DataType.INT, DataType.DOUBLE, DataType.STRING};

    /**
     * Shared zero-length array for callers that need an empty list of streams instead of null.
     */
    public static final DataStream[] EMPTY = new DataStream[0];

}
