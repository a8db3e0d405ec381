/*
 * Adds an optional error message to a ServerResponse: the three-argument constructor leaves it
 * null, the four-argument one sets it, and subclasses can replace it later through
 * setErrorMessage.
 */
package com.zenbefen.android.model.protocol;

public class AbstractErrorServerResponse extends ServerResponse {

    private String errorMessage;

    protected AbstractErrorServerResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    protected AbstractErrorServerResponse(int messageId, short code, short actionId,
            String errorMessage) {
        super(messageId, code, actionId);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
