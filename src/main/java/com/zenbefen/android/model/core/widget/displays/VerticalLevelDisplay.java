/*
 * Level display widget of type VERTICAL_LEVEL_DISPLAY that adds no state of its own. Its fields,
 * parceling and behavior come from AbstractLevelDisplay, and CREATOR lets Android rebuild it from
 * a Parcel through the protected constructor.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;

public class VerticalLevelDisplay extends AbstractLevelDisplay {

    public VerticalLevelDisplay() {
        super(WidgetType.VERTICAL_LEVEL_DISPLAY);
    }

    protected VerticalLevelDisplay(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<VerticalLevelDisplay> CREATOR = new Parcelable.Creator<VerticalLevelDisplay>() {
        @Override
        public VerticalLevelDisplay createFromParcel(Parcel source) {
            return new VerticalLevelDisplay(source);
        }

        @Override
        public VerticalLevelDisplay[] newArray(int size) {
            return new VerticalLevelDisplay[size];
        }
    };
}
