/*
 * Holds a list of text values for a meta field of the MultiText type. It copies them between
 * fields, compares them element by element, joins them into one string for display and carries
 * them through an Android Parcel. The parcel constructor reads the array after the base class
 * fields, in the same order writeToParcel writes them, so the two must change together.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

import java.util.Arrays;
import app.util.ArrayHelpers;
import org.apache.commons.lang3.StringUtils;

public class MultiTextMetaField extends MetaField {

    /**
     * Public and settable through setValues, so it may hold null; setValues and getValues hand
     * over the array reference itself, not a copy.
     */
    public String[] values = new String[0];

    public MultiTextMetaField() {
        super(MetaFieldType.MultiText);
    }

    public MultiTextMetaField(int id) {
        super(MetaFieldType.MultiText, id);
    }

    public MultiTextMetaField(MultiTextMetaField multiTextMetaField) {
        super(multiTextMetaField);
        // Copied rather than sharing the array reference; a null array stays null.
        this.values = ArrayHelpers.copy(multiTextMetaField.values);
    }

    @Override
    public void copy(MetaField metaField) {
        // Only another MultiText field is copied from; any other field type leaves this field's
        // values as they are, and base class state is not touched here.
        if (metaField instanceof MultiTextMetaField) {
            MultiTextMetaField source = (MultiTextMetaField) metaField;
            this.values = ArrayHelpers.copy(source.values);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        if (!super.equals(other)) {
            return false;
        }

        MultiTextMetaField multiTextMetaField = (MultiTextMetaField) other;

        // Arrays.equals compares length and each element with equals, and two null arrays count as
        // equal.
        return Arrays.equals(values, multiTextMetaField.values);
    }

    @Override
    public CharSequence getAsText(boolean alternative) {
        // With values {"a", "b"} this gives "a,b", or the two values on separate lines when
        // alternative is true; StringUtils.join returns null for a null array and writes null
        // elements as empty text.
        return StringUtils.join(values, alternative ? '\n' : ',');
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    private MultiTextMetaField(Parcel in) {
        super(in);
        values = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(values);
    }

    public static final Creator<MultiTextMetaField> CREATOR = new Creator<MultiTextMetaField>() {
        @Override
        public MultiTextMetaField createFromParcel(Parcel source) {
            return new MultiTextMetaField(source);
        }

        @Override
        public MultiTextMetaField[] newArray(int size) {
            return new MultiTextMetaField[size];
        }
    };
}
