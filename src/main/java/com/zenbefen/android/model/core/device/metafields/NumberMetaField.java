/*
 * Number meta field that adds nothing to its numeric base class beyond the MetaFieldType.Number
 * tag and its Parcelable CREATOR, so storage, copying and parceling all come from
 * AbstractNumberMetaField.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class NumberMetaField extends AbstractNumberMetaField {

    public NumberMetaField() {
        super(MetaFieldType.Number);
    }

    public NumberMetaField(int id) {
        super(MetaFieldType.Number, id);
    }

    public NumberMetaField(NumberMetaField numberMetaField) {
        super(numberMetaField);
    }

    private NumberMetaField(Parcel source) {
        super(source);
    }

    /**
     * Rebuilds the field through the private parcel constructor from data written by the inherited
     * writeToParcel.
     */
    public static final Creator<NumberMetaField> CREATOR = new Creator<NumberMetaField>() {
        @Override
        public NumberMetaField createFromParcel(Parcel source) {
            return new NumberMetaField(source);
        }

        @Override
        public NumberMetaField[] newArray(int size) {
            return new NumberMetaField[size];
        }
    };
}
