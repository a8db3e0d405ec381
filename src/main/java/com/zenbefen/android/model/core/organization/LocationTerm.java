/*
 * Enum pairing each constant with a singular and a plural display word, such as Facility and
 * Facilities, held in public final fields.
 */
package com.zenbefen.android.model.core.organization;

public enum LocationTerm {

    LOCATION("Location", "Locations"),
    JOB_SITE("Job site", "Job sites"),
    FACILITY("Facility", "Facilities");

    public final String term;
    public final String pluralTerm;

    LocationTerm(String term, String pluralTerm) {
        this.term = term;
        this.pluralTerm = pluralTerm;
    }
}
