package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Every constructor uses command 72; only the status, body token and error text vary.
 */
public class OutdatedNotificationResponse extends BodyServerResponse<String> {

    public OutdatedNotificationResponse(int messageId, short status) {
        super(messageId, status, (short) 72);
    }

    /**
     * Success form: the token becomes the body of the response.
     */
    public OutdatedNotificationResponse(final int messageId, String token) {
        super(messageId, (short) 72, token);
    }

    public OutdatedNotificationResponse(final int messageId, final short status, String errorMessage) {
        super(messageId, status, (short) 72, errorMessage, null);
    }

}
