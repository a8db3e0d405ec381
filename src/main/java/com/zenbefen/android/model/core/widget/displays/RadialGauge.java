/*
 * Extends the gauge base with one flag for whether the value is shown, and includes it in copying,
 * equality, the changed check and the parcel form. The field starts false from the constructor,
 * init sets it true, and isChanged treats true as the default. The flag is written after all
 * superclass fields and read back at the same point.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public class RadialGauge
        extends AbstractGauge {

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isShowValueEnabled;

    public RadialGauge() {
        super(WidgetType.RADIAL_GAUGE);
    }

    @Override
    public void copy(Widget src) {
        super.copy(src);

        // The flag is only copied from another RadialGauge; other sources leave it unchanged.
        if (src instanceof RadialGauge) {
            this.isShowValueEnabled = ((RadialGauge) src).isShowValueEnabled;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        RadialGauge that = (RadialGauge) o;

        return isShowValueEnabled == that.isShowValueEnabled;

    }

    @Override
    public void init() {
        super.init();
        // Runs after the superclass init, so an initialized gauge shows its value.
        isShowValueEnabled = true;
    }

    @Override
    public boolean isChanged() {
        // With the value hidden this reports changed, since the default shows it.
        if (!isShowValueEnabled) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isShowValueEnabled() {
        return isShowValueEnabled;
    }

    public void setShowValueEnabled(boolean showValueEnabled) {
        isShowValueEnabled = showValueEnabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, after the superclass fields, matching the read in the Parcel constructor.
        dest.writeByte(this.isShowValueEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Private constructor, reached only through CREATOR.
     */
    private RadialGauge(Parcel in) {
        super(in);
        this.isShowValueEnabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RadialGauge> CREATOR = new Parcelable.Creator<RadialGauge>() {
        @Override
        public RadialGauge createFromParcel(Parcel source) {
            return new RadialGauge(source);
        }

        @Override
        public RadialGauge[] newArray(int size) {
            return new RadialGauge[size];
        }
    };
}
