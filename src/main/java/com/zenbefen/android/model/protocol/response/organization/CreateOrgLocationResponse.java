package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.OrgLocation;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Response to creating an org location, always tagged with command 208.
 */
public class CreateOrgLocationResponse extends BodyServerResponse<OrgLocation> {

    public CreateOrgLocationResponse(int messageId, short status) {
        super(messageId, status, (short) 208);
    }

    public CreateOrgLocationResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, (short) 208, errorMessage, null);
    }

    public CreateOrgLocationResponse(int messageId, OrgLocation location) {
        super(messageId, (short) 208, location);
    }

    /**
     * Returns -1 when no location body is present, such as on an error response, so callers must
     * check before using it as an id.
     */
    public int getOrgLocationId() {
        OrgLocation location = getObjectBody();
        return (location == null) ? -1 : location.getId();
    }

}
