/*
 * Holds one data series of a graph: its saved display settings and, separately, the points loaded
 * for it. Settings move three ways: through Gson (transient fields are skipped, two fields are
 * renamed and false booleans are dropped by strategy), through an Android Parcel written by
 * writeToParcel and read back in the same order by the Parcel constructor, and through copy()
 * between instances. Point lists, cached y ranges and visibility are runtime state that only
 * copyValue carries over, so every new or unparceled stream starts visible with no points.
 * verifyFlip keeps the flip value inside the data stream's range.
 */
package com.zenbefen.android.model.core.widget.displays.supergraph;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import app.gson.GsonStrategy;

public class GraphDataStream implements Parcelable {

    /**
     * Historical and live points. Both lists are final, and the getters hand out these same lists,
     * so callers fill and clear them in place rather than replacing them.
     */
    private final transient ArrayList<Value> values = new ArrayList<>();
    private final transient ArrayList<Value> liveValues = new ArrayList<>();
    /**
     * Not saved or parceled; every constructor sets it to true, overriding the Java default of
     * false.
     */
    private transient boolean visible;
    private GraphType graphType = GraphType.LINE;
    private Color color = new Color();
    private String title;
    private int targetId = 0;
    /**
     * The JSON keys "functionType" and "pin" differ from the field names. Changing these
     * annotations stops previously stored JSON from being read back, while renaming the fields
     * does not.
     */
    @SerializedName("functionType")
    private AggregationFunction function;
    @SerializedName("pin")
    private DataStream dataStream = new DataStream();
    private String mathFormula;
    private float yAxisMin = 0f;
    private float yAxisMax = 100f;
    /**
     * Default 50; verifyFlip pulls it back into the data stream's min/max range whenever it is
     * set.
     */
    private int flip = 50;
    private String low;
    private String high;
    private String suffix;
    /**
     * With this strategy a false value is left out of the JSON. Fields that default to true are
     * written in full, since a left-out false would be read back as true.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean cubicSmoothingEnabled;
    private boolean connectMissingPointsEnabled = true;
    private boolean isPercentMaxMin = true;
    private boolean showYAxis = true;
    private YAxisScale yAxisScale = YAxisScale.AUTO;
    private float delta = 0;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean userDeltaModifyAllowed;
    private int maximumFractionDigits = 1;
    /**
     * Cached y ranges for historical and live points, set from outside through the setters and
     * carried over only by copyValue.
     */
    private transient float minY;
    private transient float maxY;
    private transient float minYLive;
    private transient float maxYLive;

    public GraphDataStream() {
        this.visible = true;
    }

    /**
     * A line needs at least two live points, while a bar graph can draw a single one, so one live
     * point returns true only for BAR.
     */
    private boolean hasLiveValues() {
        return liveValues.size() > 1 || (liveValues.size() == 1 && graphType == GraphType.BAR);
    }

    public Color color() {
        return color;
    }

    /**
     * Copies every saved setting from the given stream. The data stream is rebuilt as a new
     * DataStream and the color values are written into this stream's own Color, so later edits to
     * either stream do not reach the other. Visibility, point lists and cached ranges are left as
     * they are; copyValue moves those.
     */
    public void copy(GraphDataStream graphDataStream) {
        this.title = graphDataStream.title;
        this.graphType = graphDataStream.graphType;
        this.color.set(graphDataStream.color);
        this.targetId = graphDataStream.targetId;
        this.function = graphDataStream.function;
        this.dataStream = new DataStream(graphDataStream.dataStream);
        this.mathFormula = graphDataStream.mathFormula;
        this.yAxisMin = graphDataStream.yAxisMin;
        this.yAxisMax = graphDataStream.yAxisMax;
        this.flip = graphDataStream.flip;
        this.low = graphDataStream.low;
        this.high = graphDataStream.high;
        this.suffix = graphDataStream.suffix;
        this.cubicSmoothingEnabled = graphDataStream.cubicSmoothingEnabled;
        this.connectMissingPointsEnabled = graphDataStream.connectMissingPointsEnabled;
        this.isPercentMaxMin = graphDataStream.isPercentMaxMin;
        this.function = graphDataStream.function;
        this.showYAxis = graphDataStream.showYAxis;
        this.yAxisScale = graphDataStream.yAxisScale;
        this.delta = graphDataStream.delta;
        this.userDeltaModifyAllowed = graphDataStream.userDeltaModifyAllowed;
        this.maximumFractionDigits = graphDataStream.maximumFractionDigits;
    }

    /**
     * Takes over the source's points and cached y ranges, complementing copy(), which takes only
     * settings.
     */
    void copyValue(GraphDataStream from) {
        Value.copy(from.values, this.values);
        Value.copy(from.liveValues, this.liveValues);
        this.minY = from.minY;
        this.maxY = from.maxY;
        this.minYLive = from.minYLive;
        this.maxYLive = from.maxYLive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares saved settings only: points, visibility, cached ranges and targetId are not
     * compared, so two streams differing only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GraphDataStream that = (GraphDataStream) o;
        return Float.compare(that.yAxisMin, yAxisMin) == 0
                && Float.compare(that.yAxisMax, yAxisMax) == 0
                && flip == that.flip
                && cubicSmoothingEnabled == that.cubicSmoothingEnabled
                && connectMissingPointsEnabled == that.connectMissingPointsEnabled
                && isPercentMaxMin == that.isPercentMaxMin
                && showYAxis == that.showYAxis
                && Float.compare(that.delta, delta) == 0
                && userDeltaModifyAllowed == that.userDeltaModifyAllowed
                && maximumFractionDigits == that.maximumFractionDigits
                && Objects.equals(title, that.title)
                && graphType == that.graphType
                && Objects.equals(color, that.color)
                && Objects.equals(dataStream, that.dataStream)
                && Objects.equals(mathFormula, that.mathFormula)
                && Objects.equals(low, that.low)
                && Objects.equals(high, that.high)
                && Objects.equals(suffix, that.suffix)
                && function == that.function
                && yAxisScale == that.yAxisScale;
    }

    /**
     * Packed int form of the color, whereas color() hands out the Color object itself, so edits
     * made through that object change this stream.
     */
    public int getColor() {
        return color.getInt();
    }

    public DataStream getDataStream() {
        return dataStream;
    }

    public float getDelta() {
        return delta;
    }

    public int getFlip() {
        return flip;
    }

    public AggregationFunction getFunction() {
        return function;
    }

    public GraphType getGraphType() {
        return graphType;
    }

    public String getHigh() {
        return high;
    }

    public ArrayList<Value> getLiveValues() {
        return liveValues;
    }

    public String getLow() {
        return low;
    }

    public String getMathFormula() {
        return mathFormula;
    }

    public float getMaxY() {
        return maxY;
    }

    public float getMaxYLive() {
        return maxYLive;
    }

    public int getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    public float getMinY() {
        return minY;
    }

    public float getMinYLive() {
        return minYLive;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Value> getValues() {
        return values;
    }

    public float getYAxisMax() {
        return yAxisMax;
    }

    public float getYAxisMin() {
        return yAxisMin;
    }

    public YAxisScale getYAxisScale() {
        return yAxisScale;
    }

    /**
     * Whether there are enough points to draw from the live or the historical list; see
     * hasLiveValues for the per-type minimum.
     */
    public boolean hasValues(boolean isLive) {
        return isLive ? hasLiveValues() : hasValues();
    }

    /**
     * Every instance returns the same value, which keeps hashCode consistent with equals however
     * the fields differ.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Reports whether any checked setting differs from its field default: empty title, LINE, an
     * axis from 0 to 100, one fraction digit, connect on, smoothing off, target 0, AUTO scale,
     * zero delta, an empty pin, and empty suffix, formula, high and low. Color, flip, function,
     * showYAxis, isPercentMaxMin and userDeltaModifyAllowed are not checked, so changing only
     * those still returns false.
     */
    public boolean isChanged() {
        if (!TextUtils.isEmpty(getTitle())) {
            return true;
        } else if (getGraphType() != GraphType.LINE) {
            return true;
        } else if (getYAxisMin() != 0) {
            return true;
        } else if (getYAxisMax() != 100f) {
            return true;
        } else if (maximumFractionDigits != 1) {
            return true;
        } else if (!isConnectMissingPointsEnabled()) {
            return true;
        } else if (isCubicSmoothingEnabled()) {
            return true;
        } else if (getTargetId() != 0) {
            return true;
        } else if (getYAxisScale() != YAxisScale.AUTO) {
            return true;
        } else if (Float.compare(delta, 0f) != 0) {
            return true;
        } else if (BaseDataStream.isNotEmptyPin(getDataStream())) {
            return true;
        } else {
            return !TextUtils.isEmpty(getSuffix())
                    || !TextUtils.isEmpty(getMathFormula())
                    || !TextUtils.isEmpty(getHigh())
                    || !TextUtils.isEmpty(getLow());
        }
    }

    public boolean isConnectMissingPointsEnabled() {
        return connectMissingPointsEnabled;
    }

    public boolean isCubicSmoothingEnabled() {
        return cubicSmoothingEnabled;
    }

    public boolean isLiveSupported() {
        return true;
    }

    /**
     * Unlike hasValues, a single point counts here for every graph type.
     */
    public boolean isNotEmpty(boolean isLive) {
        return isLive ? !liveValues.isEmpty() : !values.isEmpty();
    }

    public boolean isPercentMaxMin() {
        return isPercentMaxMin;
    }

    public boolean isShowYAxis() {
        return showYAxis;
    }

    public boolean isShowYAxisAndPinSetuped() {
        return showYAxis && BaseDataStream.isNotEmptyPin(dataStream);
    }

    public boolean isUserDeltaModifyAllowed() {
        return userDeltaModifyAllowed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setColor(int color) {
        this.color.set(color);
    }

    public void setConnectMissingPointsEnabled(boolean connectMissingPointsEnabled) {
        this.connectMissingPointsEnabled = connectMissingPointsEnabled;
    }

    public void setCubicSmoothingEnabled(boolean cubicSmoothingEnabled) {
        this.cubicSmoothingEnabled = cubicSmoothingEnabled;
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    /**
     * The new value is checked at once against the current data stream range, so the stored flip
     * may differ from the argument.
     */
    public void setFlip(int flip) {
        this.flip = flip;
        verifyFlip();
    }

    public void setFunction(AggregationFunction function) {
        this.function = function;
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setMathFormula(String mathFormula) {
        this.mathFormula = mathFormula;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setMaxYLive(float maxYLive) {
        this.maxYLive = maxYLive;
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public void setMinYLive(float minYLive) {
        this.minYLive = minYLive;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserDeltaModifyAllowed(boolean userDeltaModifyAllowed) {
        this.userDeltaModifyAllowed = userDeltaModifyAllowed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setYAxisMax(float yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setYAxisMin(float yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setYAxisScale(YAxisScale yAxisScale) {
        this.yAxisScale = yAxisScale;
    }

    /**
     * Keeps flip within the data stream's min/max for int and double value types and leaves it
     * untouched for any other type. Each branch also handles a reversed range where min is above
     * max. Int bounds are compared through Float.compare after widening.
     */
    public void verifyFlip() {
        if (dataStream.getValueType() instanceof IntValueType) {
            int min = ((IntValueType) dataStream.getValueType()).getMin();
            int max = ((IntValueType) dataStream.getValueType()).getMax();
            // Reversed range: bounds one apart snap flip to max. A flip at or below max, or above
            // min, goes to the midpoint; for example min 10, max 0 and flip 12 give 5.
            if (Float.compare(min, max) > 0) {
                if (min - max == 1) {
                    flip = max;
                } else if (Float.compare(flip, max) <= 0) {
                    flip = (min + max) / 2;
                } else if (Float.compare(flip, min) > 0) {
                    flip = (min + max) / 2;
                }
            } else {
                // Normal range: bounds one apart snap flip to min, and a flip below min is clamped
                // to min. A flip at or above max goes to the integer midpoint, so min 0, max 255
                // and flip 300 give 127, while flip -5 gives 0. Equal bounds always set flip to
                // that bound.
                if (max - min == 1) {
                    flip = min;
                } else if (Float.compare(flip, min) < 0) {
                    flip = min;
                } else if (Float.compare(flip, max) >= 0) {
                    flip = (min + max) / 2;
                }
            }
        } else if (dataStream.getValueType() instanceof DoubleValueType) {
            // The bounds become floats, and the midpoint casts the float sum to int before
            // halving, so min 0.0 and max 5.5 give (int) 5.5 = 5, then 2.
            float min = (float) ((DoubleValueType) dataStream.getValueType()).getMin();
            float max = (float) ((DoubleValueType) dataStream.getValueType()).getMax();
            if (Float.compare(min, max) > 0) {
                if (min - max == 1) {
                    flip = (int) max;
                } else if (Float.compare(flip, max) <= 0) {
                    flip = (int) (min + max) / 2;
                } else if (Float.compare(flip, min) > 0) {
                    flip = (int) (min + max) / 2;
                }
            } else {
                if (min - max == 1) {
                    flip = (int) max;
                } else if (Float.compare(flip, min) < 0) {
                    flip = (int) (min + max) / 2;
                } else if (Float.compare(flip, max) >= 0) {
                    flip = (int) (min + max) / 2;
                }
            }
        }
    }

    /**
     * The order of writes must match the Parcel constructor exactly. Enums are written as
     * ordinals, with -1 for null, so reordering enum constants changes how existing parcels
     * decode, and booleans are written as single bytes. Points, cached ranges and visibility are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.graphType == null ? -1 : this.graphType.ordinal());
        dest.writeParcelable(this.color, flags);
        dest.writeInt(this.targetId);
        dest.writeParcelable(this.dataStream, flags);
        dest.writeString(this.mathFormula);
        dest.writeFloat(this.yAxisMin);
        dest.writeFloat(this.yAxisMax);
        dest.writeInt(this.flip);
        dest.writeString(this.low);
        dest.writeString(this.high);
        dest.writeString(this.suffix);
        dest.writeByte(this.cubicSmoothingEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connectMissingPointsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPercentMaxMin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.function == null ? -1 : this.function.ordinal());
        dest.writeByte(this.showYAxis ? (byte) 1 : (byte) 0);
        dest.writeInt(this.yAxisScale == null ? -1 : this.yAxisScale.ordinal());
        dest.writeFloat(this.delta);
        dest.writeByte(this.userDeltaModifyAllowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maximumFractionDigits);
    }

    /**
     * Same rule as hasLiveValues, applied to the historical list: a line needs two points, while
     * one is enough for BAR.
     */
    private boolean hasValues() {
        return values.size() > 1 || (values.size() == 1 && graphType == GraphType.BAR);
    }

    public ArrayList<Value> getValues(boolean isLive) {
        return isLive ? liveValues : values;
    }

    /**
     * Copies settings only, so the new stream starts visible with empty point lists. Field
     * initializers create color before copy() writes into it.
     */
    public GraphDataStream(GraphDataStream in) {
        copy(in);
        this.visible = true;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and an ordinal of -1 restores null.
     * The parceled color and dataStream replace the objects made by the field initializers.
     */
    protected GraphDataStream(Parcel in) {
        this.title = in.readString();
        int tmpGraphType = in.readInt();
        this.graphType = tmpGraphType == -1 ? null : GraphType.values()[tmpGraphType];
        this.color = in.readParcelable(Color.class.getClassLoader());
        this.targetId = in.readInt();
        this.dataStream = in.readParcelable(DataStream.class.getClassLoader());
        this.mathFormula = in.readString();
        this.yAxisMin = in.readFloat();
        this.yAxisMax = in.readFloat();
        this.flip = in.readInt();
        this.low = in.readString();
        this.high = in.readString();
        this.suffix = in.readString();
        this.cubicSmoothingEnabled = in.readByte() != 0;
        this.connectMissingPointsEnabled = in.readByte() != 0;
        this.isPercentMaxMin = in.readByte() != 0;
        int tmpFunction = in.readInt();
        this.function = tmpFunction == -1 ? null : AggregationFunction.values()[tmpFunction];
        this.showYAxis = in.readByte() != 0;
        int tmpYAxisScale = in.readInt();
        this.yAxisScale = tmpYAxisScale == -1 ? null : YAxisScale.values()[tmpYAxisScale];
        this.delta = in.readFloat();
        this.userDeltaModifyAllowed = in.readByte() != 0;
        this.maximumFractionDigits = in.readInt();
        this.visible = true;
    }

    /**
     * Android uses this to rebuild instances and arrays when unparceling; each instance goes
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<GraphDataStream> CREATOR = new Parcelable.Creator<GraphDataStream>() {
        @Override
        public GraphDataStream createFromParcel(Parcel source) {
            return new GraphDataStream(source);
        }

        @Override
        public GraphDataStream[] newArray(int size) {
            return new GraphDataStream[size];
        }
    };
}
