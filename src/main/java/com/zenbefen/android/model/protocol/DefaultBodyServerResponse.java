/*
 * Specializes the body response to a String body.
 */
package com.zenbefen.android.model.protocol;

public class DefaultBodyServerResponse extends BodyServerResponse<String> {

    public DefaultBodyServerResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    public DefaultBodyServerResponse(int messageId, short actionId, String body) {
        super(messageId, actionId, body);
    }

    /**
     * The error constructor records the message and leaves the body null.
     */
    public DefaultBodyServerResponse(int messageId, short code, short actionId, String errorMessage) {
        super(messageId, code, actionId, errorMessage, null);
    }

}
