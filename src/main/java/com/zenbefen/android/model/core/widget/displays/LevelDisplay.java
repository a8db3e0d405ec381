/*
 * Level display that adds no fields: it supplies WidgetType.LEVEL_DISPLAY to AbstractLevelDisplay
 * and leaves all state and parceling to that superclass.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;

public class LevelDisplay
        extends AbstractLevelDisplay {

    public LevelDisplay() {
        super(WidgetType.LEVEL_DISPLAY);
    }

    protected LevelDisplay(Parcel in) {
        super(in);
    }

    /**
     * Restoration calls the protected constructor, which passes the parcel straight to the
     * superclass.
     */
    public static final Parcelable.Creator<LevelDisplay> CREATOR = new Parcelable.Creator<LevelDisplay>() {
        @Override
        public LevelDisplay createFromParcel(Parcel in) {
            return new LevelDisplay(in);
        }

        @Override
        public LevelDisplay[] newArray(int size) {
            return new LevelDisplay[size];
        }
    };

}
