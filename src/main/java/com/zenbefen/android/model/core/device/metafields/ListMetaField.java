/*
 * A list meta field of type List with no state or logic of its own. Everything it does comes from
 * AbstractListMetaField, and CREATOR rebuilds instances through the private Parcel constructor,
 * which reads only the superclass data.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class ListMetaField extends AbstractListMetaField {

    public ListMetaField() {
        super(MetaFieldType.List);
    }

    public ListMetaField(int id) {
        super(MetaFieldType.List, id);
    }

    public ListMetaField(ListMetaField f) {
        super(f);
    }

    private ListMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<ListMetaField> CREATOR = new Creator<ListMetaField>() {
        @Override
        public ListMetaField createFromParcel(Parcel source) {
            return new ListMetaField(source);
        }

        @Override
        public ListMetaField[] newArray(int size) {
            return new ListMetaField[size];
        }
    };
}
