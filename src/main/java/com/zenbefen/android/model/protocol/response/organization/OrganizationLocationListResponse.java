/*
 * Wraps the reply to the organization locations request, carrying a LocationsList body on success
 * or a status and an optional error message when it fails.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.LocationsList;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class OrganizationLocationListResponse extends BodyServerResponse<LocationsList> {

    public OrganizationLocationListResponse(int messageId, short status) {
        super(messageId, status, Action.GET_ORG_LOCATIONS);
    }

    public OrganizationLocationListResponse(int messageId, LocationsList locations) {
        super(messageId, Action.GET_ORG_LOCATIONS, locations);
    }

    /**
     * This failure form hands null as the body along with the error message.
     */
    public OrganizationLocationListResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.GET_ORG_LOCATIONS, errorMessage, null);
    }

}
