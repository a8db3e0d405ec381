/*
 * Holds a contact record of ten text values, each paired with a flag that decides whether that
 * value takes part, plus one more flag, isDefaultsEnabled. getAsText joins the flagged, non-empty
 * values into display text and puts link spans on the email and phone. validate requires each
 * flagged value to be filled in, and checks the email with EmailValidator. State moves between
 * instances through copy, the copy constructor and a Parcel, where writeToParcel and the private
 * Parcel constructor must keep the same field order after the MetaField base data.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import app.util.EmailValidator;
import app.util.FormatUtils;
import app.util.TextStyler;

import app.gson.GsonStrategy;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

public class ContactMetaField extends MetaField {

    /**
     * Rebuilds instances from a Parcel through the private constructor below, which reads back
     * what writeToParcel wrote.
     */
    public static final Parcelable.Creator<ContactMetaField> CREATOR = new Parcelable.Creator<ContactMetaField>() {
        @Override
        public ContactMetaField createFromParcel(Parcel source) {
            return new ContactMetaField(source);
        }

        @Override
        public ContactMetaField[] newArray(int size) {
            return new ContactMetaField[size];
        }
    };

    /**
     * Separates adjacent parts in getAsText: LINE_DELIMITER for single-line output, otherwise
     * MULTILINE_DELIMITER, which leaves a blank line between parts.
     */
    private static final String LINE_DELIMITER = ", ";
    private static final String MULTILINE_DELIMITER = "\n\n";

    /**
     * Each value below is paired with an is...Enabled flag, and a value counts in getAsText and
     * validate only when its flag is true, so a filled value with its flag off is neither shown
     * nor checked.
     */
    private String firstName;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isFirstNameEnabled;

    private String lastName;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isLastNameEnabled;

    private String email;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isEmailEnabled;

    private String phone;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isPhoneEnabled;

    private String streetAddress;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStreetAddressEnabled;

    private String streetAddress2;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStreetAddress2Enabled;

    private String country;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCountryEnabled;

    private String city;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCityEnabled;

    private String state;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isStateEnabled;

    private String zip;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isZipEnabled;

    /**
     * Compared in equals and carried through the copy constructor and the parcel, but read by
     * neither getAsText nor validate.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isDefaultsEnabled;

    /**
     * Starts with all values null and all flags false, so validate returns true and getAsText
     * returns empty text until fields are filled in.
     */
    public ContactMetaField() {
        super(MetaFieldType.Contact);
    }

    /**
     * Same as the no-argument form but passes the given id on to MetaField.
     */
    public ContactMetaField(int id) {
        super(MetaFieldType.Contact, id);
    }

    /**
     * Takes over only the ten text values, and only when the argument is a ContactMetaField; for
     * any other MetaField, including null, nothing changes. The enabled flags keep whatever values
     * this instance already had.
     */
    @Override
    public void copy(MetaField metaField) {
        if (metaField instanceof ContactMetaField) {
            ContactMetaField source = ((ContactMetaField) metaField);

            this.firstName = source.firstName;

            this.lastName = source.lastName;

            this.email = source.email;

            this.phone = source.phone;

            this.streetAddress = source.streetAddress;

            this.streetAddress2 = source.streetAddress2;

            this.country = source.country;

            this.city = source.city;

            this.state = source.state;

            this.zip = source.zip;
        }
    }

    /**
     * Copies MetaField state through super, then every value and every flag, isDefaultsEnabled
     * included, so the new object compares equal to other.
     */
    public ContactMetaField(ContactMetaField other) {
        super(other);

        this.firstName = other.firstName;
        this.isFirstNameEnabled = other.isFirstNameEnabled;

        this.lastName = other.lastName;
        this.isLastNameEnabled = other.isLastNameEnabled;

        this.email = other.email;
        this.isEmailEnabled = other.isEmailEnabled;

        this.phone = other.phone;
        this.isPhoneEnabled = other.isPhoneEnabled;

        this.streetAddress = other.streetAddress;
        this.isStreetAddressEnabled = other.isStreetAddressEnabled;

        this.streetAddress2 = other.streetAddress2;
        this.isStreetAddress2Enabled = other.isStreetAddress2Enabled;

        this.country = other.country;
        this.isCountryEnabled = other.isCountryEnabled;

        this.city = other.city;
        this.isCityEnabled = other.isCityEnabled;

        this.state = other.state;
        this.isStateEnabled = other.isStateEnabled;

        this.zip = other.zip;
        this.isZipEnabled = other.isZipEnabled;

        this.isDefaultsEnabled = other.isDefaultsEnabled;
    }

    /**
     * Equal only when both objects have exactly this class, MetaField.equals agrees, and every
     * flag and value match. Values are compared with Objects.equals, so two null values count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ContactMetaField that = (ContactMetaField) o;

        if (isFirstNameEnabled != that.isFirstNameEnabled) {
            return false;
        }
        if (isLastNameEnabled != that.isLastNameEnabled) {
            return false;
        }
        if (isEmailEnabled != that.isEmailEnabled) {
            return false;
        }
        if (isPhoneEnabled != that.isPhoneEnabled) {
            return false;
        }
        if (isStreetAddressEnabled != that.isStreetAddressEnabled) {
            return false;
        }
        if (isStreetAddress2Enabled != that.isStreetAddress2Enabled) {
            return false;
        }
        if (isCountryEnabled != that.isCountryEnabled) {
            return false;
        }
        if (isCityEnabled != that.isCityEnabled) {
            return false;
        }
        if (isStateEnabled != that.isStateEnabled) {
            return false;
        }
        if (isZipEnabled != that.isZipEnabled) {
            return false;
        }
        if (isDefaultsEnabled != that.isDefaultsEnabled) {
            return false;
        }
        if (!Objects.equals(firstName, that.firstName)) {
            return false;
        }
        if (!Objects.equals(lastName, that.lastName)) {
            return false;
        }
        if (!Objects.equals(email, that.email)) {
            return false;
        }
        if (!Objects.equals(phone, that.phone)) {
            return false;
        }
        if (!Objects.equals(streetAddress, that.streetAddress)) {
            return false;
        }
        if (!Objects.equals(streetAddress2, that.streetAddress2)) {
            return false;
        }
        if (!Objects.equals(country, that.country)) {
            return false;
        }
        if (!Objects.equals(city, that.city)) {
            return false;
        }
        if (!Objects.equals(state, that.state)) {
            return false;
        }
        return Objects.equals(zip, that.zip);
    }

    @Override
    public CharSequence getAsText(boolean isMultiline) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        // Set once the first name is written, so the last name can follow it with a space instead
        // of a delimiter.
        boolean isFullname = false;
        if (isFirstNameEnabled && !TextUtils.isEmpty(this.firstName)) {
            isFullname = true;
            text.append(firstName);
        }

        if (isLastNameEnabled && !TextUtils.isEmpty(this.lastName)) {
            if (text.length() > 0) {
                if (isFullname) {
                    text.append(' ');
                } else {
                    text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
                }
            }
            text.append(lastName);
        }

        if (isEmailEnabled && !TextUtils.isEmpty(this.email)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }

            // start and end bracket the address just appended, so the link span covers it and not
            // the delimiter before it.
            int start = text.length();
            text.append(this.email);
            int end = text.length();

            if (end > start) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from spreading over text appended later
                // at either edge.
                text.setSpan(new TextStyler.UrlSpan("mailto:" + this.email), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (isPhoneEnabled && !TextUtils.isEmpty(this.phone)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }

            int start = text.length();
            // The visible text comes from FormatUtils.formatPhoneNumber, while the tel link below
            // is built from the stored phone string as it is.
            text.append(FormatUtils.formatPhoneNumber(this.phone));
            int end = text.length();

            if (end > start) {
                text.setSpan(new TextStyler.UrlSpan("tel:" + this.phone), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (isStreetAddressEnabled && !TextUtils.isEmpty(this.streetAddress)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(streetAddress);
        }

        if (isStreetAddress2Enabled && !TextUtils.isEmpty(this.streetAddress2)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(streetAddress2);
        }

        if (isCityEnabled && !TextUtils.isEmpty(this.city)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(city);
        }

        if (isStateEnabled && !TextUtils.isEmpty(this.state)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(state);
        }

        if (isZipEnabled && !TextUtils.isEmpty(this.zip)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(zip);
        }

        // Country is appended after city, state and zip, although it comes before them in the
        // field list and in the parcel.
        if (isCountryEnabled && !TextUtils.isEmpty(this.country)) {
            if (text.length() > 0) {
                text.append(isMultiline ? MULTILINE_DELIMITER : LINE_DELIMITER);
            }
            text.append(country);
        }

        // The builder itself is returned, so the link spans stay attached to the text.
        return text;
    }

    /**
     * Checks the same fields in the same order as getAsText and returns false at the first flagged
     * value that is null or empty. Unflagged values are never checked, so a contact with no flags
     * set is valid.
     */
    @Override
    public boolean validate() {
        if (isFirstNameEnabled && TextUtils.isEmpty(firstName)) {
            return false;
        }

        if (isLastNameEnabled && TextUtils.isEmpty(lastName)) {
            return false;
        }

        // Being present is not enough for email: it must also pass EmailValidator.isValidEmail.
        if (isEmailEnabled && !EmailValidator.isValidEmail(email)) {
            return false;
        }

        if (isPhoneEnabled && TextUtils.isEmpty(phone)) {
            return false;
        }

        if (isStreetAddressEnabled && TextUtils.isEmpty(streetAddress)) {
            return false;
        }

        if (isStreetAddress2Enabled && TextUtils.isEmpty(streetAddress2)) {
            return false;
        }

        if (isCityEnabled && TextUtils.isEmpty(city)) {
            return false;
        }

        if (isStateEnabled && TextUtils.isEmpty(state)) {
            return false;
        }

        if (isZipEnabled && TextUtils.isEmpty(zip)) {
            return false;
        }

        return !(isCountryEnabled && TextUtils.isEmpty(country));
    }

    /**
     * 0 tells Parcelable that the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getStreetAddress2() {
        return streetAddress2;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isFirstNameEnabled() {
        return isFirstNameEnabled;
    }

    public boolean isLastNameEnabled() {
        return isLastNameEnabled;
    }

    public boolean isEmailEnabled() {
        return isEmailEnabled;
    }

    public boolean isPhoneEnabled() {
        return isPhoneEnabled;
    }

    public boolean isStreetAddressEnabled() {
        return isStreetAddressEnabled;
    }

    public boolean isStreetAddress2Enabled() {
        return isStreetAddress2Enabled;
    }

    public boolean isCountryEnabled() {
        return isCountryEnabled;
    }

    public boolean isCityEnabled() {
        return isCityEnabled;
    }

    public boolean isStateEnabled() {
        return isStateEnabled;
    }

    public boolean isZipEnabled() {
        return isZipEnabled;
    }

    public boolean isDefaultsEnabled() {
        return isDefaultsEnabled;
    }

    /**
     * Writes MetaField data first, then each value followed by its flag as one byte, 1 for true
     * and 0 for false. The Parcel constructor reads in exactly this order, so adding, removing or
     * moving a field must change both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.firstName);
        dest.writeByte(this.isFirstNameEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastName);
        dest.writeByte(this.isLastNameEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeByte(this.isEmailEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeByte(this.isPhoneEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.streetAddress);
        dest.writeByte(this.isStreetAddressEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.streetAddress2);
        dest.writeByte(this.isStreetAddress2Enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.country);
        dest.writeByte(this.isCountryEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.city);
        dest.writeByte(this.isCityEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.state);
        dest.writeByte(this.isStateEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.zip);
        dest.writeByte(this.isZipEnabled ? (byte) 1 : (byte) 0);
        // isDefaultsEnabled has no string of its own and is written last.
        dest.writeByte(this.isDefaultsEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads MetaField data through super first, so reading resumes where writeToParcel began the
     * contact data.
     */
    private ContactMetaField(Parcel in) {
        super(in);

        this.firstName = in.readString();
        // Any nonzero byte counts as true, although writeToParcel only writes 1 or 0.
        this.isFirstNameEnabled = in.readByte() != 0;
        this.lastName = in.readString();
        this.isLastNameEnabled = in.readByte() != 0;
        this.email = in.readString();
        this.isEmailEnabled = in.readByte() != 0;
        this.phone = in.readString();
        this.isPhoneEnabled = in.readByte() != 0;
        this.streetAddress = in.readString();
        this.isStreetAddressEnabled = in.readByte() != 0;
        this.streetAddress2 = in.readString();
        this.isStreetAddress2Enabled = in.readByte() != 0;
        this.country = in.readString();
        this.isCountryEnabled = in.readByte() != 0;
        this.city = in.readString();
        this.isCityEnabled = in.readByte() != 0;
        this.state = in.readString();
        this.isStateEnabled = in.readByte() != 0;
        this.zip = in.readString();
        this.isZipEnabled = in.readByte() != 0;
        this.isDefaultsEnabled = in.readByte() != 0;
    }

}
