/*
 * A meta field whose value is one chosen device, held as an int id, together with an array of
 * product ids and an optional array of candidate devices. The devices array is used to turn the id
 * into a name and to check it. Instances start empty (no product ids, device id -1), are copied
 * through the copy constructor or copy(), or are rebuilt from a Parcel via CREATOR, which reads
 * the fields back in the order writeToParcel wrote them. getAsText and validate both search the
 * devices array linearly for the selected id, so their answers depend on setDevices having been
 * given the current list.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import app.util.ArrayHelpers;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

import java.util.Arrays;

public class DeviceReferenceMetaField extends MetaField {

    @Override
    public void copy(MetaField metaField) {
        super.copy(metaField);
        if (metaField instanceof DeviceReferenceMetaField) {
            DeviceReferenceMetaField source = (DeviceReferenceMetaField) metaField;
            // Clones the product id array so later edits to one field's array do not reach the
            // other. copy leaves devices unchanged, whereas the copy constructor takes the
            // source's devices reference.
            selectedProductIds = ArrayHelpers.cloneArray(source.selectedProductIds);
            selectedDeviceId = source.selectedDeviceId;
        }
    }

    @Override
    public CharSequence getAsText(boolean full) {
        // Returns the name of the first device whose id matches. With no device list or no match
        // the result is the empty string, never null.
        if (devices != null) {
            for (Device device : devices) {
                if (device.getId() == selectedDeviceId) {
                    return device.getName();
                }
            }
        }
        return "";
    }

    private long[] selectedProductIds;
    private int selectedDeviceId;
    private Device[] devices;

    public DeviceReferenceMetaField() {
        super(MetaFieldType.DeviceReference);
        selectedProductIds = new long[0];
        // -1 marks that no device is selected; validate rejects it when no device list is set.
        selectedDeviceId = -1;
    }

    public DeviceReferenceMetaField(int id) {
        super(MetaFieldType.DeviceReference, id);
        selectedProductIds = new long[0];
        selectedDeviceId = -1;
    }

    public DeviceReferenceMetaField(DeviceReferenceMetaField f) {
        super(f);
        this.selectedProductIds = ArrayHelpers.cloneArray(f.selectedProductIds);
        this.selectedDeviceId = f.selectedDeviceId;
        // The devices array reference is shared with the source, not cloned, so both fields see
        // the same Device objects.
        this.devices = f.devices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DeviceReferenceMetaField that = (DeviceReferenceMetaField) o;

        // devices takes no part in equality, so two fields with the same selection but different
        // device lists compare equal.
        if (!Arrays.equals(selectedProductIds, that.selectedProductIds)) return false;
        return selectedDeviceId == that.selectedDeviceId;
    }

    public Device[] getDevices() {
        return devices;
    }

    public long[] getSelectedProductIds() {
        return selectedProductIds;
    }

    public void setDevices(Device[] devices) {
        this.devices = devices;
    }

    public void setSelectedDeviceId(int selectedDeviceId) {
        this.selectedDeviceId = selectedDeviceId;
    }

    public int getSelectedDeviceId() {
        return selectedDeviceId;
    }

    @Override
    public boolean validate() {
        // Without a device list, any id other than -1 passes. With a list, the id must match a
        // listed device: id 7 against devices with ids 3 and 7 passes, id 5 fails, and an empty
        // list fails every id.
        if (devices == null) {
            return selectedDeviceId != -1;
        }
        for (Device device : devices) {
            if (device.getId() == selectedDeviceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLongArray(this.selectedProductIds);
        dest.writeInt(this.selectedDeviceId);
        // Parcel order is base fields, product ids, device id, devices, and the Parcel constructor
        // must read them in exactly this order. A null devices array is written as null and read
        // back as null.
        dest.writeTypedArray(this.devices, flags);
    }

    private DeviceReferenceMetaField(Parcel in) {
        super(in);
        this.selectedProductIds = in.createLongArray();
        this.selectedDeviceId = in.readInt();
        this.devices = in.createTypedArray(Device.CREATOR);
    }

    public static final Creator<DeviceReferenceMetaField> CREATOR = new Creator<DeviceReferenceMetaField>() {
        @Override
        public DeviceReferenceMetaField createFromParcel(Parcel source) {
            return new DeviceReferenceMetaField(source);
        }

        @Override
        public DeviceReferenceMetaField[] newArray(int size) {
            return new DeviceReferenceMetaField[size];
        }
    };
}
