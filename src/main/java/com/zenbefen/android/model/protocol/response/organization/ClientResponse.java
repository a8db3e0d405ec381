/*
 * Carries a single Client body for whichever client command the caller names, or a status and an
 * optional error message when that command fails.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class ClientResponse extends BodyServerResponse<Client> {

    /**
     * Takes the command first, then reorders the arguments for the superclass call.
     */
    public ClientResponse(short command, int messageId, short status) {
        super(messageId, status, command);
    }

    public ClientResponse(short command, int messageId, short status, String errorMessage) {
        super(messageId, status, command, errorMessage, null);
    }

    public ClientResponse(short command, int messageId, Client client) {
        super(messageId, command, client);
    }

}
