/*
 * An abstract one-pin widget that adds a min/max range and a range-mapping flag. The range can be
 * set by hand, or it is reset from the value type of a data stream whenever one is attached. The
 * range is copied, compared and written to a parcel after the parent's fields. It is read back in
 * the same order by the Parcel constructor.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public abstract class RangedOnePinWidget extends OnePinWidget {

    /**
     * Stored as float even though the getters and setters use double, so values passed to
     * setMin/setMax are narrowed to float precision.
     */
    @Deprecated
    private float min = DEFAULT_MIN;
    @Deprecated
    private float max = DEFAULT_MAX;

    @Deprecated
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean rangeMappingOn;

    protected RangedOnePinWidget(WidgetType type) {
        super(type);
    }

    @Override
    public void copy(Widget srcWidget) {
        super.copy(srcWidget);
        // Only a ranged source supplies a range; the base copy has already rejected a source of a
        // different widget type.
        if (srcWidget instanceof RangedOnePinWidget) {
            RangedOnePinWidget srcRangedWidget = (RangedOnePinWidget) srcWidget;

            this.min = srcRangedWidget.min;
            this.max = srcRangedWidget.max;
            this.rangeMappingOn = srcRangedWidget.rangeMappingOn;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RangedOnePinWidget that = (RangedOnePinWidget) o;

        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        return Float.compare(that.min, min) == 0
                && Float.compare(that.max, max) == 0
                && rangeMappingOn == that.rangeMappingOn;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public boolean isRangeMappingOn() {
        return rangeMappingOn;
    }

    @Override
    public void setDataStream(ValueDataStream dataStream) {
        super.setDataStream(dataStream);

        // A null stream falls back to the shared default range of 0 to 255.
        if (dataStream == null) {
            this.min = DEFAULT_MIN;
            this.max = DEFAULT_MAX;
        } else {
            BaseValueType valueType = dataStream.getValueType();
            if (valueType instanceof IntValueType) {
                IntValueType intValueType = (IntValueType) valueType;
                this.min = intValueType.getMin();
                this.max = intValueType.getMax();
            } else if (valueType instanceof DoubleValueType) {
                DoubleValueType doubleValueType = (DoubleValueType) valueType;
                // Double bounds are narrowed to float, so 0.1 is stored as the nearest float
                // rather than exactly.
                this.min = (float) doubleValueType.getMin();
                this.max = (float) doubleValueType.getMax();
            } else {
                this.min = DEFAULT_MIN;
                this.max = DEFAULT_MAX;
            }
        }
    }

    public void setMax(double max) {
        this.max = (float) max;
    }

    public void setMin(double min) {
        this.min = (float) min;
    }

    public void setRangeMappingOn(boolean rangeMappingOn) {
        this.rangeMappingOn = rangeMappingOn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These writes follow the parent's fields and must stay in the same order as the reads in
        // the Parcel constructor.
        dest.writeFloat(this.min);
        dest.writeFloat(this.max);
        dest.writeByte(this.rangeMappingOn ? (byte) 1 : (byte) 0);
    }

    protected RangedOnePinWidget(Parcel in) {
        super(in);
        this.min = in.readFloat();
        this.max = in.readFloat();
        // Any nonzero byte reads as true, matching the 1/0 written in writeToParcel.
        this.rangeMappingOn = in.readByte() != 0;
    }

}
