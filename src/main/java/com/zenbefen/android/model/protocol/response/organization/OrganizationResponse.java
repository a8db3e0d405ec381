/*
 * Carries one Organization body for whichever organization command the caller passes, or a status
 * and an optional error message when that command fails.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class OrganizationResponse extends BodyServerResponse<Organization> {

    public OrganizationResponse(int messageId, short status, short command) {
        super(messageId, status, command);
    }

    public OrganizationResponse(int messageId, short status, short command, String errorMessage) {
        super(messageId, status, command, errorMessage, null);
    }

    /**
     * Success form: only the command and the body are given, and the status is left to the
     * superclass.
     */
    public OrganizationResponse(int messageId, short command, Organization organization) {
        super(messageId, command, organization);
    }

}
