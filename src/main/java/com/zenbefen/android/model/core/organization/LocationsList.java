/*
 * Holds an array of OrgLocation exposed through one getter.
 */
package com.zenbefen.android.model.core.organization;

public final class LocationsList {

    private OrgLocation[] locations;

    /**
     * Returns the stored array itself, not a copy.
     */
    public OrgLocation[] getLocations() {
        return locations;
    }
}
