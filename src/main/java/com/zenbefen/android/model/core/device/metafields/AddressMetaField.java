/*
 * Holds an address meta field with five string parts (street, city, state, zip and country), each
 * paired with a boolean enabled flag, plus one more flag for defaults. The copy constructor and
 * copy() both transfer all eleven values, and copy() first lets MetaField.copy handle the base
 * state. The flags have getters only, so they take their values from the constructors, from copy()
 * or from a Parcel. writeToParcel writes each part followed by its flag as a byte; the private
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

public class AddressMetaField extends MetaField {

    /**
     * Each enabled flag is a separate field from its string, so a flag does not depend on whether
     * its part holds text.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStreetAddressEnabled;
    private String streetAddress;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCityEnabled;
    private String city;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStateEnabled;
    private String state;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isZipEnabled;
    private String zip;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCountryEnabled;
    private String country;

    /**
     * This is the only flag with no paired string, yet it is copied and parceled like the others.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDefaultsEnabled;

    public AddressMetaField() {
        super(MetaFieldType.Address);
    }

    public AddressMetaField(int id) {
        super(MetaFieldType.Address, id);
    }

    /**
     * Strings are copied by reference, which is enough because Java strings cannot be changed in
     * place.
     */
    public AddressMetaField(AddressMetaField field) {
        super(field);
        this.streetAddress = field.streetAddress;
        this.isStreetAddressEnabled = field.isStreetAddressEnabled;
        this.city = field.city;
        this.isCityEnabled = field.isCityEnabled;
        this.state = field.state;
        this.isStateEnabled = field.isStateEnabled;
        this.zip = field.zip;
        this.isZipEnabled = field.isZipEnabled;
        this.country = field.country;
        this.isCountryEnabled = field.isCountryEnabled;
        this.isDefaultsEnabled = field.isDefaultsEnabled;
    }

    @Override
    public void copy(MetaField field) {
        // Whatever MetaField.copy transfers is applied before the address parts. If the source is
        // not an address field, that base copy is the only effect.
        super.copy(field);
        if (field instanceof AddressMetaField) {
            this.streetAddress = ((AddressMetaField) field).streetAddress;
            this.isStreetAddressEnabled = ((AddressMetaField) field).isStreetAddressEnabled;
            this.city = ((AddressMetaField) field).city;
            this.isCityEnabled = ((AddressMetaField) field).isCityEnabled;
            this.state = ((AddressMetaField) field).state;
            this.isStateEnabled = ((AddressMetaField) field).isStateEnabled;
            this.zip = ((AddressMetaField) field).zip;
            this.isZipEnabled = ((AddressMetaField) field).isZipEnabled;
            this.country = ((AddressMetaField) field).country;
            this.isCountryEnabled = ((AddressMetaField) field).isCountryEnabled;
            this.isDefaultsEnabled = ((AddressMetaField) field).isDefaultsEnabled;
        }
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    /**
     * No setter exists for any flag in this class, so the flags change only through a constructor
     * or copy().
     */
    public boolean isStreetAddressEnabled() {
        return isStreetAddressEnabled;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isCityEnabled() {
        return isCityEnabled;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isStateEnabled() {
        return isStateEnabled;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isZipEnabled() {
        return isZipEnabled;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isCountryEnabled() {
        return isCountryEnabled;
    }

    public boolean isDefaultsEnabled() {
        return isDefaultsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.streetAddress);
        // Each boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isStreetAddressEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeByte(this.isCityEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.state);
        dest.writeByte(this.isStateEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.zip);
        dest.writeByte(this.isZipEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeByte(this.isCountryEnabled ? (byte) 1 : (byte) 0);
        // The defaults flag is written last, so the Parcel constructor must also read it last.
        dest.writeByte(this.isDefaultsEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * The read order must match writeToParcel step by step, or strings and flag bytes would be
     * read into the wrong fields.
     */
    private AddressMetaField(Parcel in) {
        super(in);
        this.streetAddress = in.readString();
        this.isStreetAddressEnabled = in.readByte() != 0;
        this.city = in.readString();
        this.isCityEnabled = in.readByte() != 0;
        this.state = in.readString();
        this.isStateEnabled = in.readByte() != 0;
        this.zip = in.readString();
        this.isZipEnabled = in.readByte() != 0;
        this.country = in.readString();
        this.isCountryEnabled = in.readByte() != 0;
        this.isDefaultsEnabled = in.readByte() != 0;
    }

    /**
     * Android's Parcel looks up this public static CREATOR field to rebuild instances. newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<AddressMetaField> CREATOR = new Parcelable.Creator<AddressMetaField>() {
        @Override
        public AddressMetaField createFromParcel(Parcel source) {
            return new AddressMetaField(source);
        }

        @Override
        public AddressMetaField[] newArray(int size) {
            return new AddressMetaField[size];
        }
    };
}
