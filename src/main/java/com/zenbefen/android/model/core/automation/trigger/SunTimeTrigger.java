/*
 * Fires relative to sunrise or sunset. It stores a SunsetTriggerType, an int offset and an
 * optional latitude and longitude on top of the inherited day list. The Parcel constructor reads
 * fields in the same order writeToParcel writes them, after the superclass handles the days.
 * equals and hashCode combine the superclass result with these four fields, and set and the copy
 * constructor overwrite them from another instance.
 */
package com.zenbefen.android.model.core.automation.trigger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.util.ArrayHelpers;

public final class SunTimeTrigger extends BaseTimeTrigger {
    public static final Parcelable.Creator<SunTimeTrigger> CREATOR = new Parcelable.Creator<SunTimeTrigger>() {
        @Override
        public SunTimeTrigger createFromParcel(Parcel source) {
            return new SunTimeTrigger(source);
        }

        @Override
        public SunTimeTrigger[] newArray(int size) {
            return new SunTimeTrigger[size];
        }
    };

    /**
     * Defaults to AT_SUNSET with a zero time offset until set.
     */
    private SunsetTriggerType type = SunsetTriggerType.AT_SUNSET;
    private int time = 0;

    /**
     * Gson reads and writes this field under the JSON key "lat".
     */
    @SerializedName("lat")
    private Float latitude;

    /**
     * Gson reads and writes this field under the JSON key "lon".
     */
    @SerializedName("lon")
    private Float longitude;

    @SuppressWarnings("unused")
    public SunTimeTrigger() {
    }

    private SunTimeTrigger(Parcel in) {
        super(in);
        int tmpType = in.readInt();
        // -1 marks a null type; any other value is an ordinal used to index values(). Reordering
        // the enum constants would change which type an already-parceled value restores to.
        this.type = tmpType == -1 ? null : SunsetTriggerType.values()[tmpType];
        this.time = in.readInt();
        // readValue pairs with writeValue and restores a null Float as null.
        this.latitude = (Float) in.readValue(Float.class.getClassLoader());
        this.longitude = (Float) in.readValue(Float.class.getClassLoader());
    }

    @SuppressWarnings("CopyConstructorMissesField")
    public SunTimeTrigger(SunTimeTrigger original) {
        super(original);
        this.type = original.type;
        this.time = original.time;
        this.latitude = original.latitude;
        this.longitude = original.longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass check compares the day arrays before the fields here are checked.
        if (!super.equals(o)) return false;

        SunTimeTrigger that = (SunTimeTrigger) o;

        if (time != that.time) return false;
        if (type != that.type) return false;
        if (!Objects.equals(latitude, that.latitude)) return false;
        return Objects.equals(longitude, that.longitude);

    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    @SuppressWarnings("unused")
    public int getTime() {
        return time;
    }

    public SunsetTriggerType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + time;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    public void set(SunTimeTrigger trigger) {
        // Replaces the day list with the other trigger's days passed through ArrayHelpers.copy;
        // setDays applies its own copy step as well.
        this.setDays(ArrayHelpers.copy(trigger.getDays()));
        this.type = trigger.type;
        this.time = trigger.time;
        this.latitude = trigger.latitude;
        this.longitude = trigger.longitude;
    }

    @SuppressWarnings("unused")
    public void setLatitude(float latitude) {
        // The primitive argument is autoboxed, so a setter can never make latitude null.
        this.latitude = latitude;
    }

    @SuppressWarnings("unused")
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    @SuppressWarnings("unused")
    public void setTime(int time) {
        this.time = time;
    }

    public void setType(SunsetTriggerType type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes -1 for a null type so the Parcel constructor can tell null apart from ordinal 0,
        // AT_SUNSET.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.time);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
    }
}
