/*
 * A text meta field tagged with MetaFieldType.HotspotName that adds no state or behaviour of its
 * own: value storage, validation, copying and parcelling all come from AbstractTextMetaField. The
 * constructors differ only in whether they pass an id, copy another field or read from a Parcel,
 * and CREATOR uses the last one.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class HotspotNameMetaField extends AbstractTextMetaField {

    public HotspotNameMetaField() {
        super(MetaFieldType.HotspotName);
    }

    public HotspotNameMetaField(int id) {
        super(MetaFieldType.HotspotName, id);
    }

    public HotspotNameMetaField(HotspotNameMetaField c) {
        super(c);
    }

    private HotspotNameMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<HotspotNameMetaField> CREATOR = new Creator<HotspotNameMetaField>() {
        @Override
        public HotspotNameMetaField createFromParcel(Parcel source) {
            return new HotspotNameMetaField(source);
        }

        @Override
        public HotspotNameMetaField[] newArray(int size) {
            return new HotspotNameMetaField[size];
        }
    };
}
