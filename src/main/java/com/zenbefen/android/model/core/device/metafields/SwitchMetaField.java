/*
 * Text meta field of the Switch type that carries two strings, from and to, alongside the
 * inherited text value. Copying takes the string references, which is enough since strings are
 * immutable. The two are written to the Parcel after the base fields in from, to order, and the
 * parcel constructor reads them back the same way.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

public class SwitchMetaField extends AbstractTextMetaField {

    private String from;
    private String to;

    public SwitchMetaField() {
        super(MetaFieldType.Switch);
    }

    public SwitchMetaField(int id) {
        super(MetaFieldType.Switch, id);
    }

    public SwitchMetaField(SwitchMetaField switchMetaField) {
        super(switchMetaField);
        from = switchMetaField.from;
        to = switchMetaField.to;
    }

    @Override
    public void copy(MetaField metaField) {
        // Base state is copied first for any field type; from and to are copied only when the
        // source is also a Switch field.
        super.copy(metaField);
        if (metaField instanceof SwitchMetaField) {
            SwitchMetaField source = (SwitchMetaField) metaField;
            this.from = source.from;
            this.to = source.to;
        }
    }

    private SwitchMetaField(Parcel in) {
        super(in);
        from = in.readString();
        to = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(from);
        dest.writeString(to);
    }

    public static final Creator<SwitchMetaField> CREATOR = new Creator<SwitchMetaField>() {
        @Override
        public SwitchMetaField createFromParcel(Parcel source) {
            return new SwitchMetaField(source);
        }

        @Override
        public SwitchMetaField[] newArray(int size) {
            return new SwitchMetaField[size];
        }
    };
}
