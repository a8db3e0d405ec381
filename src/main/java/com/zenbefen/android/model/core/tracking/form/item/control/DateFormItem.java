/*
 * Describes a date control in a tracking form, holding a long timestamp and a flag for using the
 * current date. It parcels these after the base fields, timestamp first and then the flag as a
 * byte, and the private Parcel constructor reached via CREATOR reads them in that order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public final class DateFormItem extends BaseControlFormItem {

    private long ts;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean setCurrentDate;

    public long getTs() {
        return ts;
    }

    public boolean isSetCurrentDate() {
        return setCurrentDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.ts);
        dest.writeByte(this.setCurrentDate ? (byte) 1 : (byte) 0);
    }

    /**
     * The second argument is stored as the item's name in the base class.
     */
    public DateFormItem(int id, String hint, boolean isRequired, long ts, boolean setCurrentDate, String description) {
        super(id, FormItemType.DATE, hint, isRequired, description);
        this.ts = ts;
        this.setCurrentDate = setCurrentDate;
    }

    /**
     * Sets only the DATE type; ts stays 0 and the flag false.
     */
    public DateFormItem() {
        super(FormItemType.DATE);
    }

    /**
     * Reads must follow the write order exactly: base fields, then ts, then the flag byte.
     */
    private DateFormItem(Parcel in) {
        super(in);
        this.ts = in.readLong();
        this.setCurrentDate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DateFormItem> CREATOR = new Parcelable.Creator<DateFormItem>() {
        @Override
        public DateFormItem createFromParcel(Parcel source) {
            return new DateFormItem(source);
        }

        @Override
        public DateFormItem[] newArray(int size) {
            return new DateFormItem[size];
        }
    };
}
