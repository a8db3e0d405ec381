/*
 * Serves as the base for parcelable form answer values, each holding an id and a
 * FormValueItemType. Subclasses add their own payload and an isValid check, writing it after the
 * base fields and reading it after super(in) so the order matches.
 */
package com.zenbefen.android.model.core.tracking.form.value;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseFormValueItem implements Parcelable {
    private final int id;

    public int getId() {
        return id;
    }


    public FormValueItemType getType() {
        return type;
    }

    private final FormValueItemType type;

    public BaseFormValueItem(int id, FormValueItemType type) {
        this.id = id;
        this.type = type;
    }

    public abstract boolean isValid();

    protected BaseFormValueItem(Parcel in) {
        id = in.readInt();
        // A null type travels as -1; any other number indexes values(), so 5 maps back to
        // CHECKBOX_VALUE.
        int ty = in.readInt();
        type = ty < 0 ? null : FormValueItemType.values()[ty];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type == null ? -1 : type.ordinal());
    }
}
