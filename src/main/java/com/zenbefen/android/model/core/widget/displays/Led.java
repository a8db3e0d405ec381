/*
 * LED widget that adds nothing beyond its one-pin colored superclass: the constructor fixes
 * WidgetType.LED and parceling is left entirely to ColorOnePinWidget.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;

public final class Led extends ColorOnePinWidget {

    public Led() {
        super(WidgetType.LED);
    }

    protected Led(Parcel in) {
        super(in);
    }

    /**
     * Restores through the protected constructor, which reads only superclass fields.
     */
    public static final Parcelable.Creator<Led> CREATOR = new Parcelable.Creator<Led>() {
        @Override
        public Led createFromParcel(Parcel in) {
            return new Led(in);
        }

        @Override
        public Led[] newArray(int size) {
            return new Led[size];
        }
    };
}
