/*
 * Describes a time control in a tracking form with a flag for using the current time and a long
 * timestamp. writeToParcel adds the flag as a 1/0 byte and then the timestamp after the base
 * fields, and the private Parcel constructor reached via CREATOR reads them in that order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public final class TimeFormItem extends BaseControlFormItem {

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean setCurrentTime;

    private long ts;

    public long getTs() {
        return ts;
    }

    public boolean isSetCurrentTime() {
        return setCurrentTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag comes before ts here, the reverse of DateFormItem, so the reader below must
        // keep this order.
        dest.writeByte(this.setCurrentTime ? (byte) 1 : (byte) 0);
        dest.writeLong(this.ts);
    }

    public TimeFormItem(int id, String name, boolean isRequired, long ts, boolean setCurrentTime, String description) {
        super(id, FormItemType.TIME, name, isRequired, description);
        this.setCurrentTime = setCurrentTime;
        this.ts = ts;
    }

    /**
     * Sets only the TIME type; the flag stays false and ts 0.
     */
    public TimeFormItem() {
        super(FormItemType.TIME);
    }

    private TimeFormItem(Parcel in) {
        super(in);
        this.setCurrentTime = in.readByte() != 0;
        this.ts = in.readLong();
    }

    public static final Parcelable.Creator<TimeFormItem> CREATOR = new Parcelable.Creator<TimeFormItem>() {
        @Override
        public TimeFormItem createFromParcel(Parcel source) {
            return new TimeFormItem(source);
        }

        @Override
        public TimeFormItem[] newArray(int size) {
            return new TimeFormItem[size];
        }
    };
}
