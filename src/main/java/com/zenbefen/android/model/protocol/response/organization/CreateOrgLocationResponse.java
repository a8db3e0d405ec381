/*
 * Wraps the reply to an organization location create request. It holds the created OrgLocation on
 * success, or a status and an optional error message otherwise.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.OrgLocation;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class CreateOrgLocationResponse extends BodyServerResponse<OrgLocation> {

    public CreateOrgLocationResponse(int messageId, short status) {
        super(messageId, status, Action.CREATE_ORG_LOCATION);
    }

    public CreateOrgLocationResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.CREATE_ORG_LOCATION, errorMessage, null);
    }

    public CreateOrgLocationResponse(int messageId, OrgLocation location) {
        super(messageId, Action.CREATE_ORG_LOCATION, location);
    }

    /**
     * Reads the id from the body and returns -1 when there is no body, as after either status-only
     * constructor. A body with id 7 yields 7.
     */
    public int getOrgLocationId() {
        OrgLocation location = getObjectBody();
        return (location == null) ? -1 : location.getId();
    }

}
