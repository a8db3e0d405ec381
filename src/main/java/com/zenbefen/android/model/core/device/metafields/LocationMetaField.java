/*
 * A meta field that places an item at an organization location. It holds an org location id with a
 * cached OrgLocation object, optional building, floor, unit, room and zone parts each with its own
 * enable flag, a site name, and coordinates. setOrgLocation keeps the id, the cached copy and the
 * coordinates in step, and an id of -1 means no location, which both getAsText and validate check
 * first. getAsText uses the cached OrgLocation and the enable flags to decide which parts must be
 * present. The same state travels through JSON via Gson annotations and through a Parcel, where
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.model.core.organization.OrgLocation;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LocationMetaField extends MetaField {

    @Override
    public void copy(MetaField metaField) {
        // Does not call super.copy, so the base MetaField state stays as it was. Only the location
        // id, a fresh copy of the cached OrgLocation, the part names and the site name are taken;
        // the enable flags and coordinates are left unchanged.
        if (metaField instanceof LocationMetaField) {
            LocationMetaField source = (LocationMetaField) metaField;
            this.orgLocationId = source.orgLocationId;
            this.orgLocation = source.orgLocation == null ? null : new OrgLocation(source.orgLocation);
            this.buildingName = source.buildingName;
            this.floorName = source.floorName;
            this.unit = source.unit;
            this.room = source.room;
            this.zone = source.zone;
            this.siteName = source.siteName;
        }
    }

    @Override
    public CharSequence getAsText(boolean full) {
        // -1 is the no-location marker set by setOrgLocation(null), and the result is then null
        // rather than an empty string.
        if (orgLocationId == -1) {
            return null;
        }

        // An id without a cached OrgLocation yields the placeholder "..." instead of a name.
        if (orgLocation == null) {
            return "...";
        }

        // Full text is the location name, then the formatted address when it is non-empty, then
        // one labelled line per enabled part in the order Building, Zone, Unit, Floor, Room. An
        // enabled part with an empty value makes the whole result null. For example, name "HQ", an
        // empty address and only the floor enabled with floorName "2" gives "HQ\nFloor: 2"; with
        // floorName empty the result is null.
        if (full) {
            StringBuilder sb = new StringBuilder();
            sb.append(orgLocation.getName());

            String formattedAddress = orgLocation.toFormattedString();
            if (!TextUtils.isEmpty(formattedAddress)) {
                sb.append('\n').append(formattedAddress);
            }

            if (isBuildingNameEnabled) {
                if (TextUtils.isEmpty(buildingName)) {
                    return null;
                }
                sb.append('\n').append("Building: ").append(buildingName);
            }

            if (isZoneEnabled) {
                if (TextUtils.isEmpty(zone)) {
                    return null;
                }
                sb.append('\n').append("Zone: ").append(zone);
            }

            if (isUnitEnabled) {
                if (TextUtils.isEmpty(unit)) {
                    return null;
                }
                sb.append('\n').append("Unit: ").append(unit);
            }

            if (isFloorEnabled) {
                if (TextUtils.isEmpty(floorName)) {
                    return null;
                }
                sb.append('\n').append("Floor: ").append(floorName);
            }

            if (isRoomEnabled) {
                if (TextUtils.isEmpty(room)) {
                    return null;
                }
                sb.append('\n').append("Room: ").append(room);
            }

            return sb.toString();
        } else {
            // Short text is the location name alone, with no address or parts.
            return orgLocation.getName();
        }
    }

    /**
     * EMPTY_LOCATION_ID is 0 and orgLocationId also starts at 0, while this class tests only for
     * -1. A newly built field therefore passes validate, and its getAsText goes on to the
     * cached-location check.
     */
    public static final int EMPTY_LOCATION_ID = 0;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isLocationEnabled;

    private int orgLocationId = 0;
    /**
     * Each of the five part flags makes its paired string required and shown in the full getAsText
     * output; all default to false.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isBuildingNameEnabled;
    private String buildingName;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isFloorEnabled;
    private String floorName;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isUnitEnabled;
    private String unit;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isRoomEnabled;
    private String room;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isZoneEnabled;
    private String zone;
    private String siteName;

    /**
     * Coordinates are boxed Floats so they can be absent, and in JSON they use the keys "lat" and
     * "lon". setOrgLocation fills them from the chosen location.
     */
    @SerializedName("lat")
    private Float latitude;
    @SerializedName("lon")
    private Float longitude;

    /**
     * transient keeps the cached OrgLocation out of Gson output, so after JSON parsing only
     * orgLocationId is known and getAsText returns "..." until setOrgLocation supplies the object.
     * The Parcel round trip does carry it.
     */
    private transient OrgLocation orgLocation;

    public LocationMetaField() {
        super(MetaFieldType.Location);
    }

    public LocationMetaField(int id) {
        super(MetaFieldType.Location, id);
    }

    public LocationMetaField(LocationMetaField c) {
        super(c);
        this.isLocationEnabled = c.isLocationEnabled;
        this.orgLocationId = c.orgLocationId;
        // The OrgLocation is copied rather than shared, so edits to one field's cache do not reach
        // the other. This constructor does not copy latitude or longitude.
        this.orgLocation = c.orgLocation == null ? null : new OrgLocation(c.orgLocation);
        this.isBuildingNameEnabled = c.isBuildingNameEnabled;
        this.buildingName = c.buildingName;
        this.isFloorEnabled = c.isFloorEnabled;
        this.floorName = c.floorName;
        this.isUnitEnabled = c.isUnitEnabled;
        this.unit = c.unit;
        this.isRoomEnabled = c.isRoomEnabled;
        this.room = c.room;
        this.isZoneEnabled = c.isZoneEnabled;
        this.zone = c.zone;
        this.siteName = c.siteName;
    }

    public boolean isBuildingNameEnabled() {
        return isBuildingNameEnabled;
    }

    public void setBuildingNameEnabled(boolean buildingNameEnabled) {
        isBuildingNameEnabled = buildingNameEnabled;
    }

    public boolean isFloorEnabled() {
        return isFloorEnabled;
    }

    public void setFloorEnabled(boolean floorEnabled) {
        isFloorEnabled = floorEnabled;
    }

    public boolean isUnitEnabled() {
        return isUnitEnabled;
    }

    public void setUnitEnabled(boolean unitEnabled) {
        isUnitEnabled = unitEnabled;
    }

    public boolean isRoomEnabled() {
        return isRoomEnabled;
    }

    public void setRoomEnabled(boolean roomEnabled) {
        isRoomEnabled = roomEnabled;
    }

    public boolean isZoneEnabled() {
        return isZoneEnabled;
    }

    public void setZoneEnabled(boolean zoneEnabled) {
        isZoneEnabled = zoneEnabled;
    }

    public int getOrgLocationId() {
        return orgLocationId;
    }

    public void setOrgLocationId(int orgLocationId) {
        this.orgLocationId = orgLocationId;
    }

    public boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        isLocationEnabled = locationEnabled;
    }

    public void setOrgLocation(OrgLocation orgLocation) {
        // Clearing stores -1 and drops the cache but leaves latitude and longitude at their last
        // values.
        if (orgLocation == null) {
            this.orgLocationId = -1;
            this.orgLocation = null;
        } else {
            // The id, a private copy of the location and its coordinates are taken together, so
            // getAsText, validate and the coordinates agree.
            this.orgLocationId = orgLocation.getId();
            this.orgLocation = new OrgLocation(orgLocation);
            this.latitude = orgLocation.getLatitude();
            this.longitude = orgLocation.getLongitude();
        }
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floor) {
        this.floorName = floor;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LocationMetaField that = (LocationMetaField) o;

        // Equality covers the flags, the id and the strings. Latitude, longitude and the cached
        // OrgLocation are not compared, so two fields that differ only in coordinates are equal.
        if (isLocationEnabled != that.isLocationEnabled) return false;
        if (orgLocationId != that.orgLocationId) return false;
        if (isBuildingNameEnabled != that.isBuildingNameEnabled) return false;
        if (isFloorEnabled != that.isFloorEnabled) return false;
        if (isUnitEnabled != that.isUnitEnabled) return false;
        if (isRoomEnabled != that.isRoomEnabled) return false;
        if (isZoneEnabled != that.isZoneEnabled) return false;
        if (!Objects.equals(buildingName, that.buildingName))
            return false;
        if (!Objects.equals(floorName, that.floorName)) return false;
        if (!Objects.equals(unit, that.unit)) return false;
        if (!Objects.equals(room, that.room)) return false;
        if (!Objects.equals(zone, that.zone)) return false;
        return Objects.equals(siteName, that.siteName);
    }

    @Override
    public boolean validate() {
        // Only the -1 marker fails. Any other id, including 0, counts as valid, and the part flags
        // and strings are not checked here.
        return orgLocationId != -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are written as single bytes, 1 for true and 0 for false; the constructor reads
        // any non-zero byte as true.
        dest.writeByte(this.isLocationEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orgLocationId);
        dest.writeByte(this.isBuildingNameEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.buildingName);
        dest.writeByte(this.isFloorEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.floorName);
        dest.writeByte(this.isUnitEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.unit);
        dest.writeByte(this.isRoomEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.room);
        dest.writeByte(this.isZoneEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.zone);
        dest.writeString(this.siteName);
        // writeValue writes a type tag before each Float, which allows null coordinates; readValue
        // in the constructor returns null for them.
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
        // writeParcelable also handles a null cache. The Parcel constructor below reads every
        // value in this exact order, so adding a field means changing both places.
        dest.writeParcelable(this.orgLocation, flags);
    }

    private LocationMetaField(Parcel in) {
        super(in);
        this.isLocationEnabled = in.readByte() != 0;
        this.orgLocationId = in.readInt();
        this.isBuildingNameEnabled = in.readByte() != 0;
        this.buildingName = in.readString();
        this.isFloorEnabled = in.readByte() != 0;
        this.floorName = in.readString();
        this.isUnitEnabled = in.readByte() != 0;
        this.unit = in.readString();
        this.isRoomEnabled = in.readByte() != 0;
        this.room = in.readString();
        this.isZoneEnabled = in.readByte() != 0;
        this.zone = in.readString();
        this.siteName = in.readString();
        this.latitude = (Float) in.readValue(Float.class.getClassLoader());
        this.longitude = (Float) in.readValue(Float.class.getClassLoader());
        this.orgLocation = in.readParcelable(OrgLocation.class.getClassLoader());
    }

    public static final Creator<LocationMetaField> CREATOR = new Creator<LocationMetaField>() {
        @Override
        public LocationMetaField createFromParcel(Parcel source) {
            return new LocationMetaField(source);
        }

        @Override
        public LocationMetaField[] newArray(int size) {
            return new LocationMetaField[size];
        }
    };
}
