/*
 * Describes a device's hardware and firmware details as public fields, parceled in a fixed order.
 * The copy constructor delegates to copy, which duplicates all eight fields, so an existing
 * instance can also be refreshed in place from another.
 */
package com.zenbefen.android.model.core.device;

import android.os.Parcel;
import android.os.Parcelable;

public class HardwareInfo implements Parcelable {

    public String version;
    public String fwType;
    public String zenbefenVersion;
    public String boardType;
    public String build;
    public String templateId;
    public int heartbeatInterval;
    public int buffIn;

    public HardwareInfo() {
    }

    public HardwareInfo(HardwareInfo c) {
        copy(c);
    }

    /**
     * Reads the six strings, then the two ints, in exactly the order writeToParcel writes them.
     * Being protected, it can be called by a subclass.
     */
    protected HardwareInfo(Parcel in) {
        this.version = in.readString();
        this.fwType = in.readString();
        this.zenbefenVersion = in.readString();
        this.boardType = in.readString();
        this.build = in.readString();
        this.templateId = in.readString();
        this.heartbeatInterval = in.readInt();
        this.buffIn = in.readInt();
    }

    public static final Parcelable.Creator<HardwareInfo> CREATOR = new Parcelable.Creator<HardwareInfo>() {
        @Override
        public HardwareInfo createFromParcel(Parcel source) {
            return new HardwareInfo(source);
        }

        @Override
        public HardwareInfo[] newArray(int size) {
            return new HardwareInfo[size];
        }
    };

    /**
     * Overwrites every field of this instance from hi, which must be non-null. The assignment
     * order differs from the parcel order, which does not matter here because no parcel is
     * involved.
     */
    public void copy(HardwareInfo hi) {
        version = hi.version;
        zenbefenVersion = hi.zenbefenVersion;
        boardType = hi.boardType;
        fwType = hi.fwType;
        build = hi.build;
        templateId = hi.templateId;
        heartbeatInterval = hi.heartbeatInterval;
        buffIn = hi.buffIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.fwType);
        dest.writeString(this.zenbefenVersion);
        dest.writeString(this.boardType);
        dest.writeString(this.build);
        dest.writeString(this.templateId);
        dest.writeInt(this.heartbeatInterval);
        dest.writeInt(this.buffIn);
    }
}
