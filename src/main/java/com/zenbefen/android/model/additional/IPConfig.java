/*
 * Holds network settings, either DHCP or a fixed address, mask, gateway and two DNS servers, plus
 * an SSID, and passes them between Android components as a Parcelable.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Static IP address config
 */
public class IPConfig implements Parcelable {

    public static final Creator<IPConfig> CREATOR = new Creator<IPConfig>() {
        @Override
        public IPConfig createFromParcel(Parcel in) {
            return new IPConfig(in);
        }

        @Override
        public IPConfig[] newArray(int size) {
            return new IPConfig[size];
        }
    };

    /**
     * Defaults to true, so a new config uses DHCP until changed.
     */
    public boolean dhcp = true;

    public String ipAddress;

    public String mask;
    public String gateway;

    public String dns;
    public String dns2;

    public String ssid;

    public IPConfig() {
    }

    private IPConfig(Parcel in) {
        // Reads fields in the order writeToParcel writes them; the boolean travels as one byte,
        // nonzero meaning true.
        dhcp = in.readByte() != 0;
        ipAddress = in.readString();
        mask = in.readString();
        gateway = in.readString();
        dns = in.readString();
        dns2 = in.readString();
        ssid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies every field from ipConfig onto this object, so existing references to it see the new
     * values.
     */
    public void set(IPConfig ipConfig) {
        this.dhcp = ipConfig.dhcp;
        this.ipAddress = ipConfig.ipAddress;
        this.mask = ipConfig.mask;
        this.gateway = ipConfig.gateway;
        this.dns = ipConfig.dns;
        this.dns2 = ipConfig.dns2;
        this.ssid = ipConfig.ssid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (dhcp ? 1 : 0));
        dest.writeString(ipAddress);
        dest.writeString(mask);
        dest.writeString(gateway);
        dest.writeString(dns);
        dest.writeString(dns2);
        dest.writeString(ssid);
    }
}
