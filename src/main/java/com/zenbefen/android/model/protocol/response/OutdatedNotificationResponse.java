/*
 * Every constructor fixes the command to Action.OUTDATED_APP_NOTIFICATION: a status-only form, a
 * form whose String body is the token, and an error form with a message.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class OutdatedNotificationResponse extends BodyServerResponse<String> {

    public OutdatedNotificationResponse(int messageId, short status) {
        super(messageId, status, Action.OUTDATED_APP_NOTIFICATION);
    }

    /**
     * The action constant takes the second superclass slot here and token becomes the body.
     */
    public OutdatedNotificationResponse(final int messageId, String token) {
        super(messageId, Action.OUTDATED_APP_NOTIFICATION, token);
    }

    public OutdatedNotificationResponse(final int messageId, final short status, String errorMessage) {
        super(messageId, status, Action.OUTDATED_APP_NOTIFICATION, errorMessage, null);
    }

}
