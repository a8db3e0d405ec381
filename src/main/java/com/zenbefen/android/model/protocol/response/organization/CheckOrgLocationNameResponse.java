/*
 * Carries the server's answer to an organization location name check. On success it holds the
 * checked name, and on failure it holds an error message, never both.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

public class CheckOrgLocationNameResponse extends ServerResponse {

    private final String name;
    private final String errorMessage;

    /**
     * Failure path: the status comes from the caller and the name stays null.
     */
    public CheckOrgLocationNameResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.CHECK_ORG_LOCATION_NAME);
        this.name = null;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getName() {
        return name;
    }

    /**
     * Success path: the status is fixed to OK and errorMessage stays null.
     */
    public CheckOrgLocationNameResponse(int messageId, String name) {
        super(messageId, ServerResponse.OK, Action.CHECK_ORG_LOCATION_NAME);
        this.name = name;
        this.errorMessage = null;
    }


}
