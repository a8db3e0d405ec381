/*
 * Represents one device with its connection state, product and ownership details, meta fields and
 * hardware info, and carries it across Android components as a Parcelable. The display name lives
 * in two places, the name field and a DeviceName meta field. getName prefers the meta field, and
 * setName and copy(MetaField[]) keep the two in step. The copy constructor makes a deep snapshot,
 * while copy(Device) refreshes only live state such as name, token, status, timing and hardware
 * info on an existing instance. The static find helpers locate a device by id in an array or a
 * collection.
 */
package com.zenbefen.android.model.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.model.core.device.HardwareInfo;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldList;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.model.core.device.metafields.AbstractTextMetaField;
import com.zenbefen.android.model.core.device.metafields.TableMetaField;
import com.zenbefen.android.model.core.enums.Status;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Collection;
import java.util.Objects;

import app.util.ArrayHelpers;
import app.util.ParcelUtils;
import app.gson.GsonStrategy;

public final class Device implements Parcelable {

    public static final int DEFAULT_DEVICE_ID = 0;
    public static final int NO_DEVICE_ID = -1;

    public static final String DEFAULT_NAME = "New Device";

    private int id;
    /**
     * Starts as DEFAULT_NAME so that a device with no name data still has a label.
     */
    private String name = DEFAULT_NAME;
    private String token;
    private String iconName;
    /**
     * Starts as OFFLINE, but the Parcel constructor sets it to null when -1 was written.
     */
    @NonNull
    private Status status = Status.OFFLINE;
    private long activatedAt;
    private long updatedAt;
    private long metadataUpdatedAt;
    private long disconnectTime;
    private long connectTime;
    private long totalOnlineTime;
    private long lastReportedAt;

    private String productName;
    private int productId = 0;
    private String productLogoUrl;
    /**
     * Starts as an empty list rather than null, so the meta field lookups work on a freshly
     * constructed Device.
     */
    private MetaFieldList metaFields = new MetaFieldList();
    /**
     * Starts as an empty HardwareInfo, but copy(Device) sets it to null when the source device has
     * none.
     */
    @Nullable
    private HardwareInfo hardwareInfo = new HardwareInfo();

    private int[] productHierarchy;
    private String manufacturer;
    private String owner;
    private String orgName;
    private long firmwareUpdatedAt;
    private int ownerId;
    private int ownerOrgId;
    private int locationId;
    private String locationName;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean excludeFromAutomations;
    private int automationsCount;

    public long getActivatedAt() {
        return activatedAt;
    }

    public int getAutomationsCount() {
        return automationsCount;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public long getDisconnectTime() {
        return disconnectTime;
    }

    public long getFirmwareUpdatedAt() {
        return firmwareUpdatedAt;
    }

    @Nullable
    public HardwareInfo getHardwareInfo() {
        return hardwareInfo;
    }

    public String getIconName() {
        return iconName;
    }

    public int getId() {
        return id;
    }

    public long getLastReportedAt() {
        return lastReportedAt;
    }

    /**
     * Returns whichever timestamp is later. For example, connect 1000 and disconnect 1500 give
     * 1500, and two zeros give 0.
     */
    public long getLastUpdateTime() {
        return Math.max(connectTime, disconnectTime);
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Unchecked cast to the type the caller chooses. If the found field is of another class, the
     * ClassCastException is thrown at the caller's assignment, not here.
     */
    public <T extends MetaField> T getMetaField(MetaFieldType type) {
        return (T) metaFields.findAny(type);
    }

    @NonNull
    public MetaField getMetaField(int index) {
        return metaFields.get(index);
    }

    @NonNull
    public MetaField[] getMetaFields(MetaFieldType type) {
        return metaFields.findAll(type);
    }

    @NonNull
    public MetaFieldList getMetaFields() {
        return metaFields;
    }

    public long getMetadataUpdatedAt() {
        return metadataUpdatedAt;
    }

    /**
     * Returns the image selected in the Table meta field. It falls back to the product logo when
     * there is no Table field, the field is another class, or no image is selected.
     */
    public String getModelOrProductLogoUrl() {
        MetaField metaField = getMetaField(MetaFieldType.Table);
        if (metaField instanceof TableMetaField) {
            String selectedImage = ((TableMetaField) metaField).getSelectedImage();
            if (selectedImage != null) {
                return selectedImage;
            }
        }
        return productLogoUrl;
    }

    /**
     * A DeviceName text meta field overrides the stored name even when its value is null or empty;
     * only without one is the name field returned.
     */
    public String getName() {
        AbstractTextMetaField nameMetaField = getNameMetaField();
        if (nameMetaField != null) {
            return nameMetaField.getValue();
        }
        return name;
    }

    @Nullable
    public AbstractTextMetaField getNameMetaField() {
        MetaField metaField = getMetaField(MetaFieldType.DeviceName);
        if (metaField instanceof AbstractTextMetaField) {
            return (AbstractTextMetaField) metaField;
        }
        return null;
    }

    /**
     * Treats both a null and an empty name as missing, including an empty DeviceName meta value,
     * and returns DEFAULT_NAME in that case.
     */
    @NonNull
    public String getNameOrDefaultOne() {
        String name = getName();
        return !TextUtils.isEmpty(name) ? name : DEFAULT_NAME;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOwner() {
        return owner;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerOrgId() {
        return ownerOrgId;
    }

    @Nullable
    public int[] getProductHierarchy() {
        return productHierarchy;
    }

    public int getProductId() {
        return productId;
    }

    @Nullable
    public String getProductLogoUrl() {
        return productLogoUrl;
    }

    public String getProductName() {
        return productName;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * With onlineOnly, only a positive connectTime counts. Otherwise any non-null token counts,
     * whatever the connect time is.
     */
    public boolean isConnected(boolean onlineOnly) {
        if (onlineOnly) {
            return connectTime > 0;
        } else {
            return token != null;
        }
    }

    public boolean isExcludeFromAutomations() {
        return excludeFromAutomations;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public void setExcludeFromAutomations(boolean excludeFromAutomations) {
        this.excludeFromAutomations = excludeFromAutomations;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Set name to DEFAULT_NAME if value is null.
     */
    public void setName(String name) {
        // Writes the value to both the field and any DeviceName meta field, so getName returns it
        // either way. A null value becomes DEFAULT_NAME in both places.
        if (name == null) {
            name = DEFAULT_NAME;
        }

        this.name = name;

        AbstractTextMetaField nameMetaField = getNameMetaField();
        if (nameMetaField != null) {
            nameMetaField.setValue(name);
        }
    }

    public void setProductId(int id) {
        this.productId = id;
    }

    public void setStatus(@NonNull Status status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /* Constructors */

    public Device() {
    }

    /**
     * Makes a deep copy: productHierarchy, metaFields and hardwareInfo get fresh instances, while
     * strings, enums and primitives are carried over directly.
     */
    public Device(@NonNull Device device) {
        id = device.id;
        status = device.status;
        activatedAt = device.activatedAt;
        updatedAt = device.updatedAt;
        metadataUpdatedAt = device.metadataUpdatedAt;
        disconnectTime = device.disconnectTime;
        connectTime = device.connectTime;
        totalOnlineTime = device.totalOnlineTime;
        lastReportedAt = device.lastReportedAt;
        firmwareUpdatedAt = device.firmwareUpdatedAt;

        name = device.name;
        token = device.token;
        iconName = device.iconName;

        productId = device.productId;
        productName = device.productName;
        productLogoUrl = device.productLogoUrl;
        productHierarchy = ArrayHelpers.copy(device.productHierarchy);
        manufacturer = device.manufacturer;
        owner = device.owner;
        orgName = device.orgName;
        ownerId = device.ownerId;
        ownerOrgId = device.ownerOrgId;
        locationName = device.locationName;
        locationId = device.locationId;

        metaFields = new MetaFieldList();
        metaFields.copy(device.metaFields);

        hardwareInfo = new HardwareInfo(device.hardwareInfo);

        excludeFromAutomations = device.excludeFromAutomations;
        automationsCount = device.automationsCount;
    }

    /**
     * Updates only live state. id, product data, owner, location, timestamps other than connect
     * and disconnect, and the meta field list stay as they are. The name goes through setName, so
     * this device's DeviceName meta field also takes the source's resolved name.
     */
    public void copy(@NonNull Device device) {
        setName(device.getName());
        setToken(device.getToken());

        setStatus(device.getStatus());
        setDisconnectTime(device.getDisconnectTime());
        setConnectTime(device.getConnectTime());
        totalOnlineTime = device.getTotalOnlineTime();

        // A null source hardwareInfo clears ours. Otherwise the existing object is updated in
        // place, or a new one is created when ours was null.
        if (device.getHardwareInfo() != null) {
            if (hardwareInfo == null) {
                hardwareInfo = new HardwareInfo(device.getHardwareInfo());
            } else {
                hardwareInfo.copy(device.getHardwareInfo());
            }
        } else {
            hardwareInfo = null;
        }

        this.excludeFromAutomations = device.excludeFromAutomations;
        this.automationsCount = device.automationsCount;
    }

    /**
     * Applies incoming meta field values onto the matching existing fields, found by passing each
     * new field's id to getMetaField(int). Incoming fields with no match are dropped. Returns the
     * updated existing fields in input order, or null when none matched, which includes an empty
     * input array.
     */
    @Nullable
    public MetaField[] copy(@NonNull MetaField[] newMetaFields) {
        MetaField[] updated = null;
        for (MetaField newMetaField : newMetaFields) {
            MetaField oldMetaField = getMetaField(newMetaField.getId());
            if (oldMetaField != null) {
                oldMetaField.copy(newMetaField);
                // The meta field already holds the new name after its copy, so only the plain
                // field is assigned, instead of going through setName.
                if (oldMetaField.getType() == MetaFieldType.DeviceName && oldMetaField instanceof AbstractTextMetaField) {
                    this.name = ((AbstractTextMetaField) oldMetaField).getValue();
                }
                if (updated == null) {
                    updated = new MetaField[]{oldMetaField};
                } else {
                    updated = ArrayHelpers.append(updated, oldMetaField);
                }
            }
        }

        return updated;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        Device device = (Device) object;

        // Compares only the connect and disconnect times, id, status, name and iconName. It uses
        // the name field directly, not the meta field value that getName would return.
        if (disconnectTime != device.disconnectTime) {
            return false;
        }
        if (connectTime != device.connectTime) {
            return false;
        }
        if (id != device.id) {
            return false;
        }
        if (status != device.status) {
            return false;
        }
        if (!Objects.equals(name, device.name)) {
            return false;
        }
        return Objects.equals(iconName, device.iconName);
    }

    @Override
    public int hashCode() {
        // Devices equal under equals share an id, so hashing on the id alone keeps hashCode
        // consistent with equals.
        return id;
    }

    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Scans linearly and returns the first device with that id, or null when none matches.
     */
    public static Device find(Device[] devices, int deviceId) {
        for (Device device : devices) {
            if (device.getId() == deviceId) {
                return device;
            }
        }
        return null;
    }

    public static Device find(Collection<Device> devices, int deviceId) {
        for (Device device : devices) {
            if (device.getId() == deviceId) {
                return device;
            }
        }
        return null;
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // -1 marks a null status; otherwise the enum ordinal is written. The reading side must map
        // the same ordinal to the same constant.
        dst.writeInt(status == null ? -1 : status.ordinal());
        dst.writeInt(productId);
        dst.writeLong(activatedAt);
        dst.writeLong(totalOnlineTime);
        dst.writeLong(updatedAt);
        dst.writeLong(metadataUpdatedAt);

        dst.writeLong(disconnectTime);
        dst.writeLong(connectTime);
        dst.writeLong(lastReportedAt);
        dst.writeLong(firmwareUpdatedAt);

        dst.writeInt(id);
        dst.writeString(name);
        dst.writeString(token);
        dst.writeString(iconName);

        dst.writeString(productName);
        dst.writeString(productLogoUrl);
        dst.writeString(manufacturer);
        dst.writeString(owner);
        dst.writeInt(ownerId);
        dst.writeInt(ownerOrgId);
        dst.writeInt(locationId);
        dst.writeString(locationName);
        dst.writeString(orgName);

        dst.writeIntArray(productHierarchy);

        dst.writeParcelable(hardwareInfo, flags);
        dst.writeParcelable(metaFields, flags);

        // Written and read through ParcelUtils as a pair, so both ends use the same boolean
        // encoding.
        ParcelUtils.writeBoolean(dst, excludeFromAutomations);
        dst.writeInt(automationsCount);
    }

    /**
     * Reads every value in the same order writeToParcel wrote them; the two methods must change
     * together.
     */
    private Device(Parcel in) {
        int tmpStatus = in.readInt();
        // -1 restores null; any other value is used as an index into Status.values().
        status = tmpStatus == -1 ? null : Status.values()[tmpStatus];
        productId = in.readInt();
        activatedAt = in.readLong();
        totalOnlineTime = in.readLong();
        updatedAt = in.readLong();
        metadataUpdatedAt = in.readLong();

        disconnectTime = in.readLong();
        connectTime = in.readLong();
        lastReportedAt = in.readLong();
        firmwareUpdatedAt = in.readLong();

        id = in.readInt();
        name = in.readString();
        token = in.readString();
        iconName = in.readString();

        productName = in.readString();
        productLogoUrl = in.readString();
        manufacturer = in.readString();
        owner = in.readString();
        ownerId = in.readInt();
        ownerOrgId = in.readInt();
        locationId = in.readInt();
        locationName = in.readString();
        orgName = in.readString();

        productHierarchy = in.createIntArray();

        hardwareInfo = in.readParcelable(HardwareInfo.class.getClassLoader());
        // Uses MetaField's class loader to recreate the nested MetaFieldList parcelable.
        metaFields = in.readParcelable(MetaField.class.getClassLoader());

        excludeFromAutomations = ParcelUtils.readBoolean(in);
        automationsCount = in.readInt();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

}
