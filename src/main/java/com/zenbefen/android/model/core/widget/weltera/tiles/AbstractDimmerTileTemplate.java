/*
 * Holds the shared state of dimmer-style tile templates: a step size with a default of 1 and
 * deprecated min/max bounds and fraction-digit settings with defaults of 0, 100 and 2. The two
 * direct constructors set the interaction to BUTTON. The copy constructor and copy() transfer all
 * four values. Parceling writes and reads them after the superclass data in this order: step,
 * dimmerMin, dimmerMax, maximumFractionDigits. isChanged reports any departure from these defaults
 * before asking TileTemplate.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;

import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

public abstract class AbstractDimmerTileTemplate extends TileTemplate {

    /**
     * isChanged compares against 1, so a template keeps reporting unchanged only while the step
     * stays exactly 1.
     */
    private float step = 1;

    @Deprecated
    private float dimmerMin = 0; //min value
    @Deprecated
    private float dimmerMax = 100; //max value

    /**
     * isChanged treats 2 as the untouched value.
     */
    @Deprecated
    private int maximumFractionDigits = 2;

    AbstractDimmerTileTemplate(TileMode mode) {
        super(mode);
        setInteraction(Interaction.BUTTON);
    }

    AbstractDimmerTileTemplate(long deviceId, TileMode mode) {
        super(deviceId, mode);
        setInteraction(Interaction.BUTTON);
    }

    protected AbstractDimmerTileTemplate(Parcel in) {
        super(in);
        // Must follow the same order as writeToParcel; a mismatch would shift every later read.
        this.step = in.readFloat();
        this.dimmerMin = in.readFloat();
        this.dimmerMax = in.readFloat();
        this.maximumFractionDigits = in.readInt();
    }

    AbstractDimmerTileTemplate(AbstractDimmerTileTemplate value) {
        super(value);
        this.maximumFractionDigits = value.maximumFractionDigits;
        this.step = value.step;
        this.dimmerMin = value.dimmerMin;
        this.dimmerMax = value.dimmerMax;
    }

    @Override
    public void copy(TileTemplate value) {
        super.copy(value);
        // Non-dimmer sources copy only the superclass part and leave these four fields as they
        // were.
        if (value instanceof AbstractDimmerTileTemplate) {
            AbstractDimmerTileTemplate valueTileTemplate = (AbstractDimmerTileTemplate) value;
            this.maximumFractionDigits = valueTileTemplate.maximumFractionDigits;
            this.step = valueTileTemplate.step;
            this.dimmerMin = valueTileTemplate.dimmerMin;
            this.dimmerMax = valueTileTemplate.dimmerMax;
        }
    }

    public float getDimmerMax() {
        return dimmerMax;
    }

    public float getDimmerMin() {
        return dimmerMin;
    }

    public int getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    public float getStep() {
        return step;
    }

    @Override
    public boolean isChanged() {
        // Each check returns at the first non-default value; for example, maximumFractionDigits 3
        // returns true before the float fields are looked at.
        if (maximumFractionDigits != 2) {
            return true;
        }
        // Float.compare is used here, so -0.0 or NaN also count as changed, e.g. dimmerMin -0.0
        // returns true.
        if (Float.compare(step, 1) != 0) {
            return true;
        } else if (Float.compare(dimmerMin, 0) != 0) {
            return true;
        } else if (Float.compare(dimmerMax, 100) != 0) {
            return true;
        }
        return super.isChanged();
    }

    public void setDimmerMax(float dimmerMax) {
        this.dimmerMax = dimmerMax;
    }

    public void setDimmerMin(float dimmerMin) {
        this.dimmerMin = dimmerMin;
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    public void setStep(float step) {
        this.step = step;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so instances of different dimmer subclasses never compare
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AbstractDimmerTileTemplate template = (AbstractDimmerTileTemplate) o;

        if (Float.compare(template.step, step) != 0) return false;
        if (Float.compare(template.dimmerMin, dimmerMin) != 0) return false;
        if (Float.compare(template.dimmerMax, dimmerMax) != 0) return false;
        return maximumFractionDigits == template.maximumFractionDigits;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeFloat(this.step);
        dest.writeFloat(this.dimmerMin);
        dest.writeFloat(this.dimmerMax);
        dest.writeInt(this.maximumFractionDigits);
    }

}
