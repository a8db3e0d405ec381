/*
 * Describes a rating control in a tracking form; it adds no fields, so its parcel holds only the
 * id, type, name, required flag and description written by the base classes, read back by the
 * private Parcel constructor via CREATOR.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class RatingFormItem extends BaseControlFormItem {

    public RatingFormItem(int id, String name, boolean isRequired, String description) {
        super(id, FormItemType.RATING, name, isRequired, description);
    }

    /**
     * Sets only the RATING type; id stays 0 and name null.
     */
    public RatingFormItem() {
        super(FormItemType.RATING);
    }

    private RatingFormItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RatingFormItem> CREATOR = new Parcelable.Creator<RatingFormItem>() {
        @Override
        public RatingFormItem createFromParcel(Parcel source) {
            return new RatingFormItem(source);
        }

        @Override
        public RatingFormItem[] newArray(int size) {
            return new RatingFormItem[size];
        }
    };
}
