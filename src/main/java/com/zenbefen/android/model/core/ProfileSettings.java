/*
 * Bundles a profile's preferences, namely notification settings, a unit system and three on/off
 * flags, with copying, value equality and Parcel support. notificationSettings is created per
 * instance, and both the copy constructor and set() fill it through NotificationSettings.set
 * instead of assigning the source's reference. The three booleans carry the
 * ExcludeFalseBooleanStrategy Gson annotation. writeToParcel and the private parcel constructor
 * must agree on the order: nested settings, unit ordinal with -1 for null, then three bytes.
 */
package com.zenbefen.android.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.MeasurementSystemType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

import java.util.Objects;

public class ProfileSettings implements Parcelable {

    /**
     * Initialised here so the copy constructor and set() can call set on it; the parcel
     * constructor replaces it with what readParcelable returns, and equals and hashCode both
     * tolerate null.
     */
    private NotificationSettings notificationSettings = new NotificationSettings();

    private MeasurementSystemType unitSystem;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean keepScreenOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean deviceStateChangePopupOn;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean singleDeviceModeOn;

    public ProfileSettings() {

    }

    /**
     * Field initializers run before this body, so notificationSettings already exists when set is
     * called on it; a null copy throws NullPointerException.
     */
    public ProfileSettings(ProfileSettings copy) {
        notificationSettings.set(copy.notificationSettings);

        this.unitSystem = copy.unitSystem;

        this.keepScreenOn = copy.keepScreenOn;
        this.deviceStateChangePopupOn = copy.deviceStateChangePopupOn;
        this.singleDeviceModeOn = copy.singleDeviceModeOn;
    }

    @Override
    public ProfileSettings clone() {
        return new ProfileSettings(this);
    }

    /**
     * Same copying as the copy constructor but into this instance, so anyone holding this object
     * sees the new values.
     */
    public void set(ProfileSettings copy) {
        notificationSettings.set(copy.notificationSettings);

        this.unitSystem = copy.unitSystem;

        this.keepScreenOn = copy.keepScreenOn;
        this.deviceStateChangePopupOn = copy.deviceStateChangePopupOn;
        this.singleDeviceModeOn = copy.singleDeviceModeOn;
    }

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public MeasurementSystemType getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(MeasurementSystemType unitSystem) {
        this.unitSystem = unitSystem;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public boolean isDeviceStateChangePopupOn() {
        return deviceStateChangePopupOn;
    }

    public void setDeviceStateChangePopupOn(boolean deviceStateChangePopupOn) {
        this.deviceStateChangePopupOn = deviceStateChangePopupOn;
    }

    public boolean isSingleDeviceModeOn() {
        return singleDeviceModeOn;
    }

    public void setSingleDeviceModeOn(boolean singleDeviceModeOn) {
        this.singleDeviceModeOn = singleDeviceModeOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfileSettings that = (ProfileSettings) o;
        // Primitive flags are compared first, then the nested settings via their equals, then the
        // enum by identity.
        if (keepScreenOn != that.keepScreenOn) {
            return false;
        }
        if (deviceStateChangePopupOn != that.deviceStateChangePopupOn) {
            return false;
        }
        if (singleDeviceModeOn != that.singleDeviceModeOn) {
            return false;
        }
        if (!Objects.equals(notificationSettings, that.notificationSettings)) {
            return false;
        }
        return unitSystem == that.unitSystem;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination with booleans as 1 or 0; for example null settings,
        // null unit and only keepScreenOn true gives 0, 0, 1, 31, then 961.
        int result = notificationSettings != null ? notificationSettings.hashCode() : 0;
        result = 31 * result + (unitSystem != null ? unitSystem.hashCode() : 0);
        result = 31 * result + (keepScreenOn ? 1 : 0);
        result = 31 * result + (deviceStateChangePopupOn ? 1 : 0);
        result = 31 * result + (singleDeviceModeOn ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.notificationSettings, flags);
        // The enum travels as its ordinal, with -1 standing for null.
        dest.writeInt(this.unitSystem == null ? -1 : this.unitSystem.ordinal());
        // Each flag is one byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.keepScreenOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deviceStateChangePopupOn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleDeviceModeOn ? (byte) 1 : (byte) 0);
    }

    private ProfileSettings(Parcel in) {
        this.notificationSettings = in.readParcelable(NotificationSettings.class.getClassLoader());
        int tmpUnitSystem = in.readInt();
        // Only exactly -1 maps to null; every other value indexes MeasurementSystemType.values().
        this.unitSystem = tmpUnitSystem == -1 ? null : MeasurementSystemType.values()[tmpUnitSystem];
        this.keepScreenOn = in.readByte() != 0;
        this.deviceStateChangePopupOn = in.readByte() != 0;
        this.singleDeviceModeOn = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProfileSettings> CREATOR = new Parcelable.Creator<ProfileSettings>() {
        @Override
        public ProfileSettings createFromParcel(Parcel source) {
            return new ProfileSettings(source);
        }

        @Override
        public ProfileSettings[] newArray(int size) {
            return new ProfileSettings[size];
        }
    };

}
