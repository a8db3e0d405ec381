/*
 * Names a device as a text meta field of type DeviceName, taking value storage, validation and
 * parceling from AbstractTextMetaField.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaFieldType;

public class DeviceNameMetaField extends AbstractTextMetaField {

    public static final Parcelable.Creator<DeviceNameMetaField> CREATOR = new Parcelable.Creator<DeviceNameMetaField>() {
        @Override
        public DeviceNameMetaField createFromParcel(Parcel source) {
            return new DeviceNameMetaField(source);
        }

        @Override
        public DeviceNameMetaField[] newArray(int size) {
            return new DeviceNameMetaField[size];
        }
    };

    /**
     * Each constructor only fixes the type to DeviceName and hands the rest to
     * AbstractTextMetaField.
     */
    public DeviceNameMetaField() {
        super(MetaFieldType.DeviceName);
    }

    public DeviceNameMetaField(int id) {
        super(MetaFieldType.DeviceName, id);
    }

    public DeviceNameMetaField(DeviceNameMetaField other) {
        super(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adds nothing to the parcel, so the Parcel constructor needs only super(in) to read it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private DeviceNameMetaField(Parcel in) {
        super(in);
    }
}
