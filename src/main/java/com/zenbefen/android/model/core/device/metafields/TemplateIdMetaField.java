/*
 * List meta field tagged with MetaFieldType.TemplateId. All its state, copying and parceling come
 * from AbstractListMetaField; this class only supplies the type tag, the constructors and the
 * CREATOR, which rebuilds the field through the private parcel constructor.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class TemplateIdMetaField extends AbstractListMetaField {

    public TemplateIdMetaField() {
        super(MetaFieldType.TemplateId);
    }

    public TemplateIdMetaField(int id) {
        super(MetaFieldType.TemplateId, id);
    }

    public TemplateIdMetaField(TemplateIdMetaField templateIdMetaField) {
        super(templateIdMetaField);
    }

    private TemplateIdMetaField(Parcel in) {
        super(in);
    }

    public static final Creator<TemplateIdMetaField> CREATOR = new Creator<TemplateIdMetaField>() {
        @Override
        public TemplateIdMetaField createFromParcel(Parcel source) {
            return new TemplateIdMetaField(source);
        }

        @Override
        public TemplateIdMetaField[] newArray(int size) {
            return new TemplateIdMetaField[size];
        }
    };
}
