/*
 * Wraps the server reply to the contractor clients request: a Client array body on success, or a
 * status, optionally with an error message, and no body.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class ClientListResponse extends BodyServerResponse<Client[]> {

    public ClientListResponse(int messageId, short status) {
        super(messageId, status, Action.GET_CONTRACTOR_CLIENTS);
    }

    /**
     * The success constructor passes no status, so BodyServerResponse decides it.
     */
    public ClientListResponse(int messageId, Client[] users) {
        super(messageId, Action.GET_CONTRACTOR_CLIENTS, users);
    }

    public ClientListResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.GET_CONTRACTOR_CLIENTS, errorMessage, null);
    }

}
