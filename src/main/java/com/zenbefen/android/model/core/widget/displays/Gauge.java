/*
 * Concrete gauge widget that adds no state of its own: it tags an AbstractGauge with
 * WidgetType.GAUGE and hands the parcel to the superclass.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;

public class Gauge
        extends AbstractGauge {

    public Gauge() {
        super(WidgetType.GAUGE);
    }

    protected Gauge(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, so every field comes from
     * AbstractGauge's read order.
     */
    public static final Parcelable.Creator<Gauge> CREATOR = new Parcelable.Creator<Gauge>() {
        @Override
        public Gauge createFromParcel(Parcel in) {
            return new Gauge(in);
        }

        @Override
        public Gauge[] newArray(int size) {
            return new Gauge[size];
        }
    };

}
