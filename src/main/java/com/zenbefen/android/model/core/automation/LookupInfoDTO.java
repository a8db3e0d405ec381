/*
 * Holds one device's display name, icon name, an exclude-from-automations flag and the device's
 * data streams available to automations, and parcels all four fields in a fixed order. update
 * merges data streams from another instance without touching the other fields.
 */
package com.zenbefen.android.model.core.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public class LookupInfoDTO implements Parcelable {

    private String deviceName;
    private String iconName;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean excludeFromAutomations;

    /**
     * Starts non-null, so a default-constructed instance can be updated or parcelled at once; the
     * Parcel constructor replaces it with whatever it reads.
     */
    private DataStreamForAutomationArray dataStreamsInfo = new DataStreamForAutomationArray();

    public DataStreamForAutomationArray getDataStreamsInfo() {
        return dataStreamsInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isExcludeFromAutomations() {
        return excludeFromAutomations;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExcludeFromAutomations(boolean excludeFromAutomations) {
        this.excludeFromAutomations = excludeFromAutomations;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Copies the other instance's data-stream entries into this one through putAll; device name,
     * icon name and the exclusion flag stay as they are. The argument must be non-null.
     */
    public void update(LookupInfoDTO lookupInfoDTO) {
        this.dataStreamsInfo.putAll(lookupInfoDTO.getDataStreamsInfo());
    }

    //----------------- PARCEL -----------------------

    private LookupInfoDTO(Parcel in) {
        // Reads in exactly the order writeToParcel writes: two strings, the flag as an int, then
        // the data-stream collection; changing one side alone misaligns every later field.
        deviceName = in.readString();
        iconName = in.readString();
        // The flag travels as 1 for true and 0 for false.
        excludeFromAutomations = in.readInt() == 1;

        dataStreamsInfo = in.readParcelable(DataStreamForAutomationArray.class.getClassLoader());
    }

    public LookupInfoDTO() {
    }

    /**
     * excludeFromAutomations keeps its default of false with this constructor.
     */
    public LookupInfoDTO(String deviceName, String iconName) {
        this.deviceName = deviceName;
        this.iconName = iconName;
    }

    public LookupInfoDTO(String deviceName, String iconName, boolean excludeFromAutomations) {
        this.deviceName = deviceName;
        this.iconName = iconName;
        this.excludeFromAutomations = excludeFromAutomations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceName);
        dest.writeString(this.iconName);
        dest.writeInt(this.excludeFromAutomations ? 1 : 0);

        dest.writeParcelable(dataStreamsInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LookupInfoDTO> CREATOR = new Parcelable.Creator<LookupInfoDTO>() {

        public LookupInfoDTO createFromParcel(Parcel source) {
            return new LookupInfoDTO(source);
        }

        public LookupInfoDTO[] newArray(int size) {
            return new LookupInfoDTO[size];
        }
    };
}
