/*
 * Builds a postal address from a geocoding search result and carries it between Android components
 * as a Parcelable. The SearchFeature constructor copies the feature's text, name, id and center,
 * then walks its context entries, filing each into country, zip, state, city or building by id
 * prefix while pruning matching pieces from the comma-split place name; what is left becomes the
 * street address. toFormattedString renders the parsed parts for display, and writeToParcel and
 * the private Parcel constructor must keep the same field order.
 */
package com.zenbefen.android.model.additional;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mapbox.geojson.Point;

import java.util.List;
import java.util.regex.Pattern;

import geocoding.FeatureContext;
import geocoding.SearchFeature;
import app.util.ArrayHelpers;
import org.apache.commons.lang3.StringUtils;

public class Address implements Parcelable {

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Whole-string pattern for a building number: up to four digits, then up to two letters, then
     * up to three digits, e.g. "12B" or "1402"; text with a space such as "Main St" does not
     * match.
     */
    private static final String REGEXP_ADDRESS = "\\d{0,4}[a-zA-Z]{0,2}\\d{0,3}";

    private static final String DELIMITER = ", ";

    private String streetAddress;

    private String building;

    private String country;

    private String city;

    private String state;

    private String zip;

    /**
     * Kept as float, so the double coordinates of the feature's center are narrowed when copied.
     */
    private float latitude;
    private float longitude;

    private String placeName;

    private String placeId;

    private String text;

    public Address() {
    }

    public Address(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Fields the feature does not supply stay null, or 0 for the coordinates; with no context
     * list, streetAddress also stays null rather than empty.
     */
    public Address(SearchFeature searchFeature) {
        this.text = searchFeature.getText();
        this.placeName = searchFeature.getPlaceName();
        this.placeId = searchFeature.getPlaceId();

        Point point = searchFeature.getCenter();
        if (point != null) {
            this.latitude = (float) point.latitude();
            this.longitude = (float) point.longitude();
        }

        List<FeatureContext> contexts = searchFeature.getContext();
        if (contexts == null) {
            return;
        }

        Pattern pattern = Pattern.compile(REGEXP_ADDRESS);

        // the parts of the place name that remain form the street address
        String[] names = (this.placeName == null) ? new String[]{} : this.placeName.split(DELIMITER);
        // Ids are matched by prefix, so "place.123" counts as a city; if two entries share a
        // prefix the later one overwrites the field, and entries with a null id are skipped.
        for (FeatureContext context : contexts) {
            String contextId = context.getId();
            if (contextId == null) {
                continue;
            }

            String contextText = context.getText();

            if (contextId.startsWith("country")) {
                country = contextText;
                names = ArrayHelpers.removeElement(names, country);
            } else if (contextId.startsWith("postcode") || contextId.startsWith("zip")) {
                // The zip is stored here but taken out of names only after the loop, by partial
                // match.
                zip = contextText;
            } else if (contextId.startsWith("state") || contextId.startsWith("region")) {
                state = contextText;
                names = ArrayHelpers.removeElement(names, state);
            } else if (contextId.startsWith("city") || contextId.startsWith("place")) {
                city = contextText;
                names = ArrayHelpers.removeElement(names, city);
            } else {
                // Any context not matched above is taken as the building when its text fits
                // REGEXP_ADDRESS; its text is passed for pruning whether it matched or not.
                if (pattern.matcher(contextText).matches()) {
                    building = contextText;
                }
                names = ArrayHelpers.removeElement(names, contextText);
            }
        }

        // The zip can share a part with other words. E.g. names ["12 Main St", "Illinois 62701"]
        // and zip "62701": the second part ends with " 62701", so getIndexOfContains returns 1 and
        // that part is removed.
        if (zip != null) {
            int index = getIndexOfContains(names, zip);
            if (index != -1) {
                names = ArrayHelpers.removeAt(names, index);
            }
        }

        // An empty remainder gives "" rather than null.
        this.streetAddress = names.length == 0 ? "" : StringUtils.join(names, DELIMITER);
    }

    /**
     * Returns the index of the first entry equal to key, stopping there; failing that, the last
     * entry that starts with key plus a space or ends with a space plus key, since the loop goes
     * on after a partial hit; -1 when none match. E.g. ["62701 A", "B 62701"] with key "62701"
     * gives 1.
     */
    private static int getIndexOfContains(final String array[], final String key) {
        int index = -1;
        int counter = 0;
        for (final String s : array) {
            if (s.equals(key)) {
                index = counter;
                break;
            } else if (s.startsWith(key + " ") || s.endsWith(" " + key)) {
                index = counter;
            }
            counter++;
        }
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuilding() {
        return building;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getState() {
        return state;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getText() {
        return text;
    }

    public String getZip() {
        return zip;
    }

    /**
     * The street line appears only when withCommaAfterStreet is true and a street is set, with the
     * building after it and a comma and newline at the end. Other non-empty parts follow in city,
     * state, zip, country order, with hasPrev deciding whether ", " is due. E.g. street "Main St",
     * building "12", city "Springfield", no state, zip "62701", country "US" gives "Main St
     * 12,\nSpringfield, 62701, US".
     */
    public String toFormattedString(boolean withCommaAfterStreet) {
        StringBuilder builder = new StringBuilder();
        if (withCommaAfterStreet && !TextUtils.isEmpty(streetAddress)) {
            builder.append(streetAddress);
            if (!TextUtils.isEmpty(building)) {
                builder.append(' ').append(building);
            }
            builder.append(',').append('\n');
        }
        boolean hasPrev = false;
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
            hasPrev = true;
        }
        if (!TextUtils.isEmpty(state)) {
            if (hasPrev) {
                builder.append(',').append(' ');
            } else {
                hasPrev = true;
            }
            builder.append(state);
        }
        if (!TextUtils.isEmpty(zip)) {
            if (hasPrev) {
                builder.append(',').append(' ');
            }
            builder.append(zip);
            hasPrev = true;
        }

        if (!TextUtils.isEmpty(country)) {
            if (hasPrev) {
                builder.append(',').append(' ');
            }
            builder.append(country);
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "Address{" +
                "streetAddress='" + streetAddress + '\'' +
                ", building='" + building + '\'' +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", placeName='" + placeName + '\'' +
                ", placeId='" + placeId + '\'' +
                '}';
    }

    /**
     * The Parcel is read back by position, so this order must match the Parcel constructor
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetAddress);
        dest.writeString(building);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zip);

        dest.writeFloat(latitude);
        dest.writeFloat(longitude);

        dest.writeString(placeName);
        dest.writeString(placeId);
        dest.writeString(text);
    }

    private Address(Parcel in) {
        streetAddress = in.readString();
        building = in.readString();
        country = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();

        latitude = in.readFloat();
        longitude = in.readFloat();

        placeName = in.readString();
        placeId = in.readString();
        text = in.readString();
    }
}
