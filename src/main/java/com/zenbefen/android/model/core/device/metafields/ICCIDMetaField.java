/*
 * A text meta field of type ICCID with no state or logic of its own. Every behaviour comes from
 * AbstractTextMetaField, and CREATOR restores instances through the private Parcel constructor,
 * which reads only what the superclass wrote.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class ICCIDMetaField extends AbstractTextMetaField {

    public ICCIDMetaField() {
        super(MetaFieldType.ICCID);
    }

    public ICCIDMetaField(int id) {
        super(MetaFieldType.ICCID, id);
    }

    public ICCIDMetaField(ICCIDMetaField c) {
        super(c);
    }

    private ICCIDMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<ICCIDMetaField> CREATOR = new Creator<ICCIDMetaField>() {
        @Override
        public ICCIDMetaField createFromParcel(Parcel source) {
            return new ICCIDMetaField(source);
        }

        @Override
        public ICCIDMetaField[] newArray(int size) {
            return new ICCIDMetaField[size];
        }
    };
}
