/*
 * Holds a nullable Byte answer for one form entry tagged RATING_VALUE. The item counts as valid
 * only once a value is set, and it round-trips through a Parcel with the base fields first and the
 * Byte after.
 */
package com.zenbefen.android.model.core.tracking.form.value.item.control;

import android.os.Parcel;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.tracking.form.value.FormValueItemType;

public class RatingFormValueItem extends BaseFormValueItem {

    private final Byte value;

    public RatingFormValueItem(int trackingStructurePosition, Byte value) {
        super(trackingStructurePosition, FormValueItemType.RATING_VALUE);

        this.value = value;
    }

    private RatingFormValueItem(Parcel in) {
        super(in);

        // Runs after super(in), in the same order writeToParcel writes. readValue gives back null
        // when null was written, so an unset rating survives the round trip.
        this.value = (Byte) in.readValue(getClass().getClassLoader());
    }

    public static final Creator<RatingFormValueItem> CREATOR = new Creator<RatingFormValueItem>() {
        @Override
        public RatingFormValueItem createFromParcel(Parcel in) {
            return new RatingFormValueItem(in);
        }

        @Override
        public RatingFormValueItem[] newArray(int size) {
            return new RatingFormValueItem[size];
        }
    };

    public Byte getValue() {
        return value;
    }

    @Override
    public boolean isValid() {
        // A null value, the unanswered state, makes the item invalid.
        return value != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeValue(value);
    }
}
