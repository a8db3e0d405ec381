/*
 * Extends the organization model with a map of custom fields and a contact email and name, adding
 * them to copying, equality, hashing and parceling. Each of these runs the superclass version
 * first and then handles the three extra fields. So the parcel layout is the superclass data
 * followed by the map, the email and the name.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Objects;

public class PartnerOrganization extends Organization {

    private HashMap<String, String> customFields;
    private String contactEmail;
    private String contactName;

    public PartnerOrganization() {
    }

    public PartnerOrganization(PartnerOrganization partnerOrganization) {
        super(partnerOrganization);
        // The map is copied into a new HashMap, so edits to this copy's map do not reach the
        // source's map; keys and values are strings and are shared as they are. A null map stays
        // null.
        this.customFields = partnerOrganization.customFields == null ? null : new HashMap<>(partnerOrganization.customFields);
        this.contactEmail = partnerOrganization.contactEmail;
        this.contactName = partnerOrganization.contactName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a PartnerOrganization never equals an instance of a
        // subclass or of the plain superclass, even when the shared fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        PartnerOrganization organization = (PartnerOrganization) obj;

        if (!Objects.equals(customFields, organization.customFields))
            return false;
        if (!Objects.equals(contactEmail, organization.contactEmail))
            return false;
        return Objects.equals(contactName, organization.contactName);
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public HashMap<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Standard 31-multiplier fold in which each null field adds 0, keeping hashCode consistent
        // with the null-tolerant Objects.equals checks in equals.
        result = 31 * result + (customFields != null ? customFields.hashCode() : 0);
        result = 31 * result + (contactEmail != null ? contactEmail.hashCode() : 0);
        result = 31 * result + (contactName != null ? contactName.hashCode() : 0);
        return result;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The map goes through Java serialization, and the Parcel constructor casts it back to
        // HashMap<String, String> without a type check.
        dest.writeSerializable(this.customFields);
        dest.writeString(this.contactEmail);
        dest.writeString(this.contactName);
    }

    protected PartnerOrganization(Parcel in) {
        // Must read in exactly the order writeToParcel wrote: superclass data first, then the map,
        // the email and the name.
        super(in);
        this.customFields = (HashMap<String, String>) in.readSerializable();
        this.contactEmail = in.readString();
        this.contactName = in.readString();
    }

    public static final Parcelable.Creator<PartnerOrganization> CREATOR = new Parcelable.Creator<PartnerOrganization>() {
        @Override
        public PartnerOrganization createFromParcel(Parcel source) {
            return new PartnerOrganization(source);
        }

        @Override
        public PartnerOrganization[] newArray(int size) {
            return new PartnerOrganization[size];
        }
    };

}
