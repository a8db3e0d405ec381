/*
 * Holds a free-text meta field with a single string value, which is used for display, validation,
 * equality and the Parcel round-trip. copy() takes the value only from a field of exactly the same
 * runtime class. The Parcel constructor reads the string back right after the base fields,
 * matching writeToParcel.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public abstract class AbstractTextMetaField extends MetaField {

    private String value;

    AbstractTextMetaField(MetaFieldType type) {
        super(type);
    }

    AbstractTextMetaField(MetaFieldType type, int id) {
        super(type, id);
    }

    AbstractTextMetaField(AbstractTextMetaField field) {
        super(field);
        this.value = field.value;
    }

    @Override
    public void copy(MetaField field) {
        // An exact class match is required, not instanceof, so a value offered by a different text
        // subclass is ignored.
        if (this.getClass().equals(field.getClass())) {
            this.value = ((AbstractTextMetaField) field).value;
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public CharSequence getAsText(boolean original) {
        return value == null ? "" : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AbstractTextMetaField that = (AbstractTextMetaField) o;

        // Two null values count as equal, and a null value never equals a non-null one.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public String toString() {
        return "AbstractTextMetaField{" +
                "name=" + getName() +
                ", type=" + getType() +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public boolean validate() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both leave the field
        // invalid.
        return !TextUtils.isEmpty(value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
    }

    AbstractTextMetaField(Parcel in) {
        super(in);
        this.value = in.readString();
    }
}
