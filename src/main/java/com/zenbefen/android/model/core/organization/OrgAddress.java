/*
 * Holds a postal address as five strings (full text, city, country, state, zip). It can be built
 * empty, from another OrgAddress, from an Address, or from a full-address string alone. It passes
 * between components as a Parcelable, and the Parcel constructor reads the strings in exactly the
 * order writeToParcel writes them, so the two must change together. matches runs a substring
 * search over all five fields, and copy overwrites this instance in place instead of creating a
 * new one.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Address;

import org.apache.commons.lang3.StringUtils;

public class OrgAddress implements Parcelable {

    private String fullAddress;
    private String city;
    private String country;
    private String state;
    private String zip;

    public OrgAddress() {
    }

    public OrgAddress(OrgAddress address) {
        this.fullAddress = address.fullAddress;
        this.city = address.city;
        this.country = address.country;
        this.state = address.state;
        this.zip = address.zip;
    }

    public OrgAddress(Address address) {
        this.fullAddress = address.toFormattedString(true);
        this.city = address.getCity();
        this.country = address.getCountry();
        this.state = address.getState();
        this.zip = address.getZip();
    }

    /**
     * Only fullAddress is set; city, country, state and zip stay null, so matches then searches
     * the full text alone.
     */
    public OrgAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    //Parcel
    public static final Creator<OrgAddress> CREATOR = new Creator<OrgAddress>() {
        @Override
        public OrgAddress createFromParcel(Parcel in) {
            return new OrgAddress(in);
        }

        @Override
        public OrgAddress[] newArray(int size) {
            return new OrgAddress[size];
        }
    };

    protected OrgAddress(Parcel in) {
        fullAddress = in.readString();
        city = in.readString();
        country = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullAddress);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(state);
        dest.writeString(zip);
    }

    //Getters/Setters

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    /**
     * Case-sensitive substring test; StringUtils.contains returns false when either argument is
     * null, so a null pattern never matches and null fields are skipped. Example: "Spring" matches
     * city "Springfield" but "spring" does not.
     */
    public boolean matches(String pattern) {
        return StringUtils.contains(fullAddress, pattern)
                || StringUtils.contains(city, pattern)
                || StringUtils.contains(country, pattern)
                || StringUtils.contains(state, pattern)
                || StringUtils.contains(zip, pattern);
    }

    /**
     * Each setter stores toString of its argument, so later edits to a mutable CharSequence passed
     * in do not change the stored value; null stays null.
     */
    public void setCity(CharSequence city) {
        this.city = city == null ? null : city.toString();
    }

    public void setCountry(CharSequence country) {
        this.country = country == null ? null : country.toString();
    }

    public void setFullAddress(CharSequence fullAddress) {
        this.fullAddress = fullAddress == null ? null : fullAddress.toString();
    }

    public void setState(CharSequence state) {
        this.state = state == null ? null : state.toString();
    }

    public void setZip(CharSequence zip) {
        this.zip = zip == null ? null : zip.toString();
    }

    /**
     * Same field-by-field assignment as the copy constructor, but onto an existing instance, so
     * every holder of this reference sees the new values.
     */
    public void copy(OrgAddress address) {
        this.fullAddress = address.fullAddress;
        this.city = address.city;
        this.country = address.country;
        this.state = address.state;
        this.zip = address.zip;
    }

}
