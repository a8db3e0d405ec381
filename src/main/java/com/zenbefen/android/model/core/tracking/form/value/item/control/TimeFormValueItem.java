/*
 * Holds a LocalTime answer for a form entry tagged TIME_VALUE. The item is valid once a time is
 * set, and it parcels the time after the base fields using Java serialization.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

import java.time.LocalTime;

public class TimeFormValueItem extends BaseFormValueItem {

    private final LocalTime time;

    public TimeFormValueItem(int trackingStructureId, LocalTime time) {
        super(trackingStructureId, FormValueItemType.TIME_VALUE);

        this.time = time;
    }

    private TimeFormValueItem(Parcel in) {
        super(in);

        // Casts back the result of readSerializable to match writeSerializable in writeToParcel.
        // This read must stay after super(in), in the same position as the write.
        this.time = (LocalTime) in.readSerializable();
    }

    public static final Creator<TimeFormValueItem> CREATOR = new Creator<TimeFormValueItem>() {
        @Override
        public TimeFormValueItem createFromParcel(Parcel in) {
            return new TimeFormValueItem(in);
        }

        @Override
        public TimeFormValueItem[] newArray(int size) {
            return new TimeFormValueItem[size];
        }
    };

    public LocalTime getTime() {
        return time;
    }

    @Override
    public boolean isValid() {
        // Midnight is a valid time; only null marks the item unanswered.
        return time != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeSerializable(time);
    }

}
