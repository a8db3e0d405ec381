/*
 * Models one location record: an id and name, street, building, city, state, zip, country, map
 * coordinates, a place id, an owner and a preformatted full address. The SerializedName
 * annotations map the JSON keys lat and lon onto latitude and longitude. setAddress fills the
 * address parts from an Address, and the other setters change single fields. query runs a
 * substring search, and toFormattedString and toMultilineString build display text from the
 * address parts. The Parcel constructor reads values in the same order writeToParcel writes them.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.additional.Address;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public final class OrgLocation implements Parcelable {

    /**
     * One shared zero-length array; sharing it is harmless because an empty array has no elements
     * to change.
     */
    public static final OrgLocation[] EMPTY_ARRAY = new OrgLocation[0];

    private int id;
    private String name;
    private String street;
    private String city;
    private String state;
    private String zip;
    private String country;
    @SerializedName("lat")
    private float latitude;
    @SerializedName("lon")
    private float longitude;
    private String placeId;
    private String owner;
    private String fullAddress;
    private String building;

    /**
     * Copies every field, including building and owner; all are Strings, ints or floats, so the
     * copy shares no mutable state with the source.
     */
    public OrgLocation(OrgLocation location) {
        this.id = location.id;
        this.name = location.name;
        this.street = location.street;
        this.city = location.city;
        this.state = location.state;
        this.zip = location.zip;
        this.country = location.country;
        this.building = location.building;

        this.latitude = location.latitude;
        this.placeId = location.placeId;
        this.owner = location.owner;
        this.longitude = location.longitude;

        this.fullAddress = location.fullAddress;
    }

    /**
     * Leaves all fields at their defaults: null strings, id 0 and coordinates 0.
     */
    public OrgLocation() {
    }

    //public properties

    public String getBuilding() {
        return building;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

//Others

    public boolean query(String s) {
        // Case-sensitive substring match over name, street, state, country, zip and city only;
        // building, owner and fullAddress are not searched. A null field or a null s gives false
        // for that field.
        return (StringUtils.contains(name, s))
                || StringUtils.contains(street, s)
                || StringUtils.contains(state, s)
                || StringUtils.contains(country, s)
                || StringUtils.contains(zip, s)
                || StringUtils.contains(city, s);
    }

    /**
     * Overwrites street, building, city, state, zip, coordinates, placeId and fullAddress from the
     * Address; country, name, id and owner keep their previous values.
     */
    public void setAddress(Address address) {
        this.street = address.getStreetAddress();
        this.building = address.getBuilding();
        this.city = address.getCity();
        this.state = address.getState();
        this.zip = address.getZip();

        this.latitude = address.getLatitude();
        this.longitude = address.getLongitude();
        this.placeId = address.getPlaceId();

        this.fullAddress = address.toFormattedString(true);
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Builds the address text. Street, with building after a space, ends with a comma and a
     * newline. City, state, zip and country are then joined by a comma and a space, skipping null
     * or empty parts. addComma records whether anything was written after the street line, so no
     * separator comes first. Example: street "1 Main", building "B2", city "Springfield", empty
     * state, zip "12345", country "US" gives "1 Main B2," then a newline, then "Springfield,
     * 12345, US". With only street set, the result ends in a comma and a newline.
     */
    public String toFormattedString() {
        StringBuilder editBuilder = new StringBuilder();
        boolean addComma = false;

        if (!TextUtils.isEmpty(street)) {
            editBuilder.append(street);
            if (!TextUtils.isEmpty(building)) {
                editBuilder.append(' ').append(building);
            }
            editBuilder.append(',').append('\n');
        }

        if (!TextUtils.isEmpty(city)) {
            addComma = true;
            editBuilder.append(city);
        }
        if (!TextUtils.isEmpty(state)) {
            if (addComma) {
                editBuilder.append(',').append(' ');
            } else {
                addComma = true;
            }
            editBuilder.append(state);
        }
        if (!TextUtils.isEmpty(zip)) {
            if (addComma) {
                editBuilder.append(',').append(' ');
            } else {
                addComma = true;
            }
            editBuilder.append(zip);
        }
        // Country is the last part, so addComma is not updated here.
        if (!TextUtils.isEmpty(country)) {
            if (addComma) {
                editBuilder.append(',').append(' ');
            }
            editBuilder.append(country);
        }

        return editBuilder.toString();
    }

    /**
     * Same rules as toFormattedString, but the later parts are separated by a comma and a newline
     * instead of a comma and a space. The example there yields lines ending in Springfield, 12345
     * and US.
     */
    public String toMultilineString() {
        StringBuilder editBuilder = new StringBuilder();
        boolean addComma = false;

        if (!TextUtils.isEmpty(street)) {
            editBuilder.append(street);
            if (!TextUtils.isEmpty(building)) {
                editBuilder.append(' ').append(building);
            }
            editBuilder.append(',').append('\n');
        }

        if (!TextUtils.isEmpty(city)) {
            addComma = true;
            editBuilder.append(city);
        }
        if (!TextUtils.isEmpty(state)) {
            if (addComma) {
                editBuilder.append(',').append('\n');
            } else {
                addComma = true;
            }
            editBuilder.append(state);
        }
        if (!TextUtils.isEmpty(zip)) {
            if (addComma) {
                editBuilder.append(',').append('\n');
            } else {
                addComma = true;
            }
            editBuilder.append(zip);
        }
        if (!TextUtils.isEmpty(country)) {
            if (addComma) {
                editBuilder.append(',').append('\n');
            }
            editBuilder.append(country);
        }

        return editBuilder.toString();
    }

    //Parcel

    @Override
    public String toString() {
        // Debug text only; building and fullAddress are not included.
        return "OrgLocation{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", street='" + street + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", country='" + country + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", placeId='" + placeId + '\'' +
                ", owner='" + owner + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the private Parcel constructor reads back; adding or
        // moving a write without the matching read misaligns every later value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zip);
        dest.writeString(this.country);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeString(this.placeId);
        dest.writeString(this.owner);
        dest.writeString(this.fullAddress);
    }

    public static final Parcelable.Creator<OrgLocation> CREATOR = new Parcelable.Creator<OrgLocation>() {
        @Override
        public OrgLocation createFromParcel(Parcel source) {
            return new OrgLocation(source);
        }

        @Override
        public OrgLocation[] newArray(int size) {
            return new OrgLocation[size];
        }
    };

    /**
     * Private, so a Parcel is turned back into an instance only through CREATOR.
     */
    private OrgLocation(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zip = in.readString();
        this.country = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.placeId = in.readString();
        this.owner = in.readString();
        this.fullAddress = in.readString();
    }
}
