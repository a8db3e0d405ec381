/*
 * Holds meta fields in a SparseArray keyed by id, so iterating by index runs in ascending id
 * order. Callers add fields, look them up by type, prune them for device setup, deep-copy lists
 * through MetaField.clone, or push values into matching fields with copyValues. Parcelling writes
 * a count followed by each field with its class, and reading rebuilds the keys from getId().
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.util.ArrayHelpers;

public class MetaFieldList extends SparseArray<MetaField> implements Parcelable {

    public MetaFieldList() {
        super();
    }

    /**
     * Fields with a null type are silently dropped. A field whose id is already present replaces
     * the stored one.
     */
    public void add(MetaField metaField) {
        if (metaField.getType() == null) return;
        put(metaField.getId(), metaField);
    }

    /**
     * Returns the lowest-id field of the given type, or null if there is none. Because the cast is
     * unchecked, a wrong T fails with ClassCastException only where the caller assigns the result.
     */
    public <T extends MetaField> T findAny(MetaFieldType metaFieldType) {
        for (int i = 0; i < size(); i++) {
            MetaField metaField = valueAt(i);
            if (metaField.getType() == metaFieldType) {
                return (T) metaField;
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty array when nothing matches. Otherwise it returns the
     * matches in ascending id order, growing the array by one element per hit.
     */
    public MetaField[] findAll(MetaFieldType metaFieldType) {
        MetaField[] metaFields = null;
        for (int i = 0; i < size(); i++) {
            MetaField metaField = valueAt(i);
            if (metaField.getType() == metaFieldType) {
                if (metaFields == null) {
                    metaFields = new MetaField[]{metaField};
                } else {
                    metaFields = ArrayHelpers.append(metaFields, metaField);
                }
            }
        }
        return metaFields;
    }

    /**
     * Returns true as soon as one field outside DeviceName, DeviceOwner and HotspotName is both
     * enabled and included in provisioning.
     */
    public boolean hasEnabledForDeviceSetup() {
        for (int i = 0; i < size(); i++) {
            MetaField metaField = valueAt(i);
            if (metaField.getType() != MetaFieldType.DeviceName &&
                    metaField.getType() != MetaFieldType.DeviceOwner &&
                    metaField.getType() != MetaFieldType.HotspotName) {
                if (!metaField.isDisabled()) {
                    if (metaField.isIncludeInProvision()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void clearNotEnabledForDeviceSetup() {
        int[] rejectedKeys = new int[0];
        for (int i = 0; i < size(); i++) {
            MetaField metaField = valueAt(i);
            // Uses the same three types and flag tests as hasEnabledForDeviceSetup to decide
            // rejection.
            if (metaField.getType() == MetaFieldType.DeviceName ||
                    metaField.getType() == MetaFieldType.DeviceOwner ||
                    metaField.getType() == MetaFieldType.HotspotName
                    || metaField.isDisabled() || !metaField.isIncludeInProvision()) {
                rejectedKeys = ArrayHelpers.appendInt(rejectedKeys, i);
                continue;
            }
            // Fields that pass the checks are still dropped when their text is null or empty,
            // which includes any field relying on the base getAsText.
            CharSequence value = metaField.getAsText(false);
            if (value == null || value.length() == 0) {
                rejectedKeys = ArrayHelpers.appendInt(rejectedKeys, i);
            }
        }

        if (rejectedKeys.length > 0) {
            // remove from the end so the collected indices stay valid
            for (int i = rejectedKeys.length - 1; i >= 0; i--) {
                removeAt(rejectedKeys[i]);
            }
        }
    }

    public MetaField[] toArray() {
        MetaField[] arr = new MetaField[size()];

        for (int i = 0; i < size(); i++) {
            arr[i] = valueAt(i);
        }

        return arr;
    }

    public void copy(MetaFieldList origin) {
        copy(origin, false);
    }

    /**
     * Clears first, so passing this list as origin leaves it empty. Each kept field is a new
     * object from MetaField.clone, stored under the origin's key, so the two lists never share
     * field instances.
     */
    public void copy(MetaFieldList origin, boolean excludeRecentUsedFlag) {
        this.clear();

        for (int i = 0; i < origin.size(); i++) {
            MetaField metaField = origin.valueAt(i);
            if (excludeRecentUsedFlag && metaField.isExcludedFromRecentUsed()) {
                continue;
            }
            this.put(origin.keyAt(i), MetaField.clone(metaField));
        }
    }

    /**
     * Only keys present in both lists count. For each one, this list's field receives the origin's
     * field through copy and is collected, and origin keys missing here are skipped. For example,
     * if this list holds ids 1 and 2 and origin holds 2 and 3, only field 2 is updated and
     * returned. Returns MetaField.EMPTY, not null, when nothing matches.
     */
    public MetaField[] copyValues(MetaFieldList origin) {
        MetaField[] metaFields = MetaField.EMPTY;

        for (int i = 0; i < origin.size(); i++) {
            MetaField metaField = get(origin.keyAt(i));
            if (metaField != null) {
                metaField.copy(origin.valueAt(i));
                metaFields = ArrayHelpers.append(metaFields, metaField);
            }
        }

        return metaFields;
    }

    public MetaFieldList(MetaFieldList other) {
        super();
        copy(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each field's class name so the reader can find the right
        // subclass CREATOR. The keys themselves are not written.
        dest.writeInt(this.size());
        for (int i = 0; i < this.size(); i++) {
            dest.writeParcelable(this.valueAt(i), flags);
        }
    }

    protected MetaFieldList(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            MetaField metaField = in.readParcelable(MetaField.class.getClassLoader());
            // Keys come back from getId(), so an entry stored under a different key is re-keyed by
            // its id, and fields sharing an id leave only the last one read.
            this.put(metaField.getId(), metaField);
        }
    }

    public static final Parcelable.Creator<MetaFieldList> CREATOR = new Parcelable.Creator<MetaFieldList>() {
        @Override
        public MetaFieldList createFromParcel(Parcel source) {
            return new MetaFieldList(source);
        }

        @Override
        public MetaFieldList[] newArray(int size) {
            return new MetaFieldList[size];
        }
    };
}
