/*
 * Enumerates organization kinds, each with a display label. find maps text to a constant with
 * CONTRACTOR as fallback, isPartnerSupported marks four kinds, and the Parcelable methods send a
 * constant as its ordinal.
 */
package com.zenbefen.android.model.core.organization;

import android.os.Parcel;
import android.os.Parcelable;

public enum OrganizationType implements Parcelable {

    ROOT("ROOT"), BUSINESS("Business"), PERSONAL_GROUP("Personal group"),
    PARTNERS_GROUP("Partners group"), PERSONAL("Personal"),
    BRANCH("Branch"),
    DISTRIBUTOR("Distributor"), CONTRACTOR("Contractor"), INSTALLER("Installer"), RESELLER("Reseller");

    public final String label;

    OrganizationType(String label) {
        this.label = label;
    }

    /**
     * Matches the text against each label exactly or against the constant name ignoring case, and
     * the first match wins; null or unmatched text gives CONTRACTOR. Example: "personal_group"
     * finds PERSONAL_GROUP, but "personal group" matches neither the label "Personal group" nor
     * the name, so it gives CONTRACTOR.
     */
    public static OrganizationType find(String type) {
        if (type == null) {
            return CONTRACTOR;
        }
        for (OrganizationType locationType : OrganizationType.values()) {
            if (type.equals(locationType.label) || type.equalsIgnoreCase(locationType.name())) {
                return locationType;
            }
        }
        return CONTRACTOR;
    }

    public boolean isPartnerSupported() {
        // RESELLER, INSTALLER, CONTRACTOR and DISTRIBUTOR fall through to true; every other
        // constant reaches return false.
        switch (this) {
            case RESELLER:
            case INSTALLER:
            case CONTRACTOR:
            case DISTRIBUTOR: {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Creator<OrganizationType> CREATOR = new Creator<OrganizationType>() {
        @Override
        public OrganizationType createFromParcel(Parcel source) {
            // Reads back the ordinal that writeToParcel wrote, so both ends need the same constant
            // order.
            return OrganizationType.values()[source.readInt()];
        }

        @Override
        public OrganizationType[] newArray(int size) {
            return new OrganizationType[size];
        }
    };
}
