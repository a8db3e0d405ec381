package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.business.Client;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Response carrying the client list for command 102; the body stays null on error.
 */
public class ClientListResponse extends BodyServerResponse<Client[]> {

    public ClientListResponse(int messageId, short status) {
        super(messageId, status, (short) 102);
    }

    /**
     * Success constructor; the array is stored as the body as given.
     */
    public ClientListResponse(int messageId, Client[] users) {
        super(messageId, (short) 102, users);
    }

    public ClientListResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, (short) 102, errorMessage, null);
    }

}
