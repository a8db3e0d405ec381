/*
 * Wraps the reply to the organization hierarchy request: an OrganizationHierarchy body when it
 * succeeds, otherwise a status with an optional error message and a null body.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.OrganizationHierarchy;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class OrganizationHierarchyResponse extends BodyServerResponse<OrganizationHierarchy> {

    public OrganizationHierarchyResponse(int messageId, short status) {
        super(messageId, status, Action.GET_ORG_HIERARCHY);
    }

    public OrganizationHierarchyResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.GET_ORG_HIERARCHY, errorMessage, null);
    }

    /**
     * No status is passed here, so BodyServerResponse supplies it for a reply that carries a body.
     */
    public OrganizationHierarchyResponse(int messageId, OrganizationHierarchy hierarchy) {
        super(messageId, Action.GET_ORG_HIERARCHY, hierarchy);
    }

}
