/*
 * Text meta field of the Tz type whose value is stored as given but shown through
 * FormatUtils.getTimeZoneLabel. Storage, copying and parceling are inherited from
 * AbstractTextMetaField.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaFieldType;

import app.util.FormatUtils;

public class TimeZoneMetaField extends AbstractTextMetaField {

    public TimeZoneMetaField() {
        super(MetaFieldType.Tz);
    }

    public TimeZoneMetaField(int id) {
        super(MetaFieldType.Tz, id);
    }

    public TimeZoneMetaField(TimeZoneMetaField timeZoneMetaField) {
        super(timeZoneMetaField);
    }

    private TimeZoneMetaField(Parcel source) {
        super(source);
    }

    @Override
    public CharSequence getAsText(boolean alternative) {
        String value = getValue();
        // A missing value yields null rather than an empty label, and the alternative flag has no
        // effect on the output.
        if (value == null) {
            return null;
        }

        return FormatUtils.getTimeZoneLabel(value);
    }

    public static final Creator<TimeZoneMetaField> CREATOR = new Creator<TimeZoneMetaField>() {
        @Override
        public TimeZoneMetaField createFromParcel(Parcel source) {
            return new TimeZoneMetaField(source);
        }

        @Override
        public TimeZoneMetaField[] newArray(int size) {
            return new TimeZoneMetaField[size];
        }
    };
}
