/*
 * A text meta field of type Imei that only sets its type. Value handling, validation, copying and
 * parcelling are all inherited from AbstractTextMetaField, and CREATOR rebuilds instances through
 * the private Parcel constructor.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class ImeiMetaField extends AbstractTextMetaField {

    public ImeiMetaField() {
        super(MetaFieldType.Imei);
    }

    public ImeiMetaField(int id) {
        super(MetaFieldType.Imei, id);
    }

    public ImeiMetaField(ImeiMetaField c) {
        super(c);
    }

    private ImeiMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<ImeiMetaField> CREATOR = new Creator<ImeiMetaField>() {
        @Override
        public ImeiMetaField createFromParcel(Parcel source) {
            return new ImeiMetaField(source);
        }

        @Override
        public ImeiMetaField[] newArray(int size) {
            return new ImeiMetaField[size];
        }
    };
}
