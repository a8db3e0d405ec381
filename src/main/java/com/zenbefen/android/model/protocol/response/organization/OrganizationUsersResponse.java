/*
 * Wraps the reply to the organization users request as a UserInfo array body and tags every
 * outcome with the organization id that was asked for.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.UserInfo;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class OrganizationUsersResponse extends BodyServerResponse<UserInfo[]> {

    /**
     * Set on all three paths, failures included, so a reply can be matched to its organization
     * even without a body.
     */
    private final int organizationId;

    public OrganizationUsersResponse(int messageId, short status, int organizationId) {
        super(messageId, status, Action.GET_ORG_USERS);
        this.organizationId = organizationId;
    }

    public OrganizationUsersResponse(int messageId, short status, String errorMessage, int organizationId) {
        super(messageId, status, Action.GET_ORG_USERS, errorMessage, null);
        this.organizationId = organizationId;
    }

    public OrganizationUsersResponse(int messageId, UserInfo[] users, int organizationId) {
        super(messageId, Action.GET_ORG_USERS, users);
        this.organizationId = organizationId;
    }

    public int getOrganizationId() {
        return organizationId;
    }

}
