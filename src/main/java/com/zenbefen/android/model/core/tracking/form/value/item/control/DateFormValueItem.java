/*
 * Holds a date answer as a ZonedDateTime, parcelled through Java serialization after the base
 * fields; it counts as valid only when a timestamp is present.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

import java.time.ZonedDateTime;

public class DateFormValueItem extends BaseFormValueItem {

    public ZonedDateTime getTs() {
        return ts;
    }

    private final ZonedDateTime ts;

    public DateFormValueItem(int id, ZonedDateTime ts) {
        super(id, FormValueItemType.DATE_VALUE);
        this.ts = ts;
    }

    @Override
    public boolean isValid() {
        return ts != null;
    }

    private DateFormValueItem(Parcel in) {
        super(in);
        // The cast is needed because readSerializable returns Serializable; the object must be the
        // one writeSerializable stored in writeToParcel.
        ts = (ZonedDateTime) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base id and type, so the private constructor must read it at that same
        // point.
        dest.writeSerializable(ts);
    }

    public static final Parcelable.Creator<DateFormValueItem> CREATOR = new Parcelable.Creator<DateFormValueItem>() {
        @Override
        public DateFormValueItem createFromParcel(Parcel source) {
            return new DateFormValueItem(source);
        }

        @Override
        public DateFormValueItem[] newArray(int size) {
            return new DateFormValueItem[size];
        }
    };
}
