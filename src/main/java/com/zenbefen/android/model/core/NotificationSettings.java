/*
 * Holds a user's notification preferences and carries them across Android components as a
 * Parcelable. There are six values: a priority, an offline-alert flag, a global disable flag and
 * three per-category push switches. set copies all six from another instance. equals and hashCode
 * cover the same six, so two settings are equal exactly when every preference matches.
 */
package com.zenbefen.android.model.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.NotificationPriority;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.util.ParcelUtils;
import app.gson.GsonStrategy;

public final class NotificationSettings implements Parcelable {

    /**
     * Defaults to high priority until it is set or read from a parcel; every boolean flag defaults
     * to false.
     */
    private NotificationPriority priority = NotificationPriority.high;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean notifyWhenOffline;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDisabled;

    /**
     * The three push switches are public fields and also have getters and setters, so code can
     * change them either way.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    public boolean isDevicePushDisabled;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    public boolean isAutomationPushDisabled;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    public boolean isOtherPushDisabled;

    public NotificationPriority getPriority() {
        return priority;
    }

    public boolean isAutomationPushDisabled() {
        return isAutomationPushDisabled;
    }

    public boolean isDevicePushDisabled() {
        return isDevicePushDisabled;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isNotifyWhenOffline() {
        return notifyWhenOffline;
    }

    public boolean isOtherPushDisabled() {
        return isOtherPushDisabled;
    }

    /**
     * Copies all six values; a null argument leaves this instance unchanged.
     */
    public void set(NotificationSettings settings) {
        if (settings != null) {
            this.priority = settings.priority;
            this.notifyWhenOffline = settings.notifyWhenOffline;
            this.isDisabled = settings.isDisabled;
            this.isDevicePushDisabled = settings.isDevicePushDisabled;
            this.isAutomationPushDisabled = settings.isAutomationPushDisabled;
            this.isOtherPushDisabled = settings.isOtherPushDisabled;
        }
    }

    public void setAutomationPushDisabled(boolean automationPushDisabled) {
        isAutomationPushDisabled = automationPushDisabled;
    }

    public void setDevicePushDisabled(boolean devicePushDisabled) {
        isDevicePushDisabled = devicePushDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public void setNotifyWhenOffline(boolean notifyWhenOffline) {
        this.notifyWhenOffline = notifyWhenOffline;
    }

    public void setOtherPushDisabled(boolean otherPushDisabled) {
        isOtherPushDisabled = otherPushDisabled;
    }

    public void setPriority(NotificationPriority priority) {
        this.priority = priority;
    }

    /* Constructors */

    public NotificationSettings() {

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        // Compares every preference, including the three public push flags, so changing any field
        // directly affects equality.
        NotificationSettings other = (NotificationSettings) object;
        if (notifyWhenOffline != other.notifyWhenOffline) {
            return false;
        }
        if (isDisabled != other.isDisabled) {
            return false;
        }
        if (isDevicePushDisabled != other.isDevicePushDisabled) {
            return false;
        }
        if (isAutomationPushDisabled != other.isAutomationPushDisabled) {
            return false;
        }
        if (isOtherPushDisabled != other.isOtherPushDisabled) {
            return false;
        }

        return priority == other.priority;
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so equal settings always produce equal
        // hashes.
        return Objects.hash(priority, notifyWhenOffline, isDisabled,
                isDevicePushDisabled, isAutomationPushDisabled, isOtherPushDisabled);
    }


    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // -1 marks a null priority; otherwise the ordinal is written. It is read back through
        // NotificationPriority.values(), so the constant order must match on both sides.
        dst.writeInt(priority == null ? -1 : priority.ordinal());
        ParcelUtils.writeBoolean(dst, notifyWhenOffline);
        ParcelUtils.writeBoolean(dst, isDisabled);
        ParcelUtils.writeBoolean(dst, isDevicePushDisabled);
        ParcelUtils.writeBoolean(dst, isAutomationPushDisabled);
        ParcelUtils.writeBoolean(dst, isOtherPushDisabled);
    }

    /**
     * Reads the priority and then the five flags in exactly the order writeToParcel wrote them.
     */
    private NotificationSettings(Parcel in) {
        int tmpPriority = in.readInt();
        priority = tmpPriority == -1 ? null : NotificationPriority.values()[tmpPriority];
        notifyWhenOffline = ParcelUtils.readBoolean(in);
        isDisabled = ParcelUtils.readBoolean(in);
        isDevicePushDisabled = ParcelUtils.readBoolean(in);
        isAutomationPushDisabled = ParcelUtils.readBoolean(in);
        isOtherPushDisabled = ParcelUtils.readBoolean(in);
    }

    public static final Parcelable.Creator<NotificationSettings> CREATOR =
            new Parcelable.Creator<NotificationSettings>() {
                @Override
                public NotificationSettings createFromParcel(Parcel in) {
                    return new NotificationSettings(in);
                }

                @Override
                public NotificationSettings[] newArray(int size) {
                    return new NotificationSettings[size];
                }
            };

}
