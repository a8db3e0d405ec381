/*
 * Defines a WHITE_SPACE form item with no title that carries one extra int, size, parcelled
 * directly after the base fields. The no-argument constructor sets only the type, while the other
 * sets id, size and a fixed true flag.
 */
package com.zenbefen.android.model.core.tracking.form.item.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class WhiteSpaceFormItem extends BaseFormItem {

    public int getSize() {
        return size;
    }

    /**
     * Stays 0 when the no-argument constructor is used, because that constructor never assigns it.
     */
    private int size;

    public WhiteSpaceFormItem(int id, int size) {
        super(id, FormItemType.WHITE_SPACE, null, true);
        this.size = size;
    }

    public WhiteSpaceFormItem() {
        super(FormItemType.WHITE_SPACE);
    }

    /**
     * Reads the base fields first and size last, matching writeToParcel; for example, size 24
     * written after the base data reads back as 24.
     */
    private WhiteSpaceFormItem(Parcel in) {
        super(in);
        size = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data must go out before size; otherwise the reader would take part of the base data
        // as the size.
        super.writeToParcel(dest, flags);
        dest.writeInt(size);
    }

    public static final Parcelable.Creator<WhiteSpaceFormItem> CREATOR = new Parcelable.Creator<WhiteSpaceFormItem>() {
        @Override
        public WhiteSpaceFormItem createFromParcel(Parcel in) {
            return new WhiteSpaceFormItem(in);
        }

        @Override
        public WhiteSpaceFormItem[] newArray(int size) {
            return new WhiteSpaceFormItem[size];
        }
    };
}
