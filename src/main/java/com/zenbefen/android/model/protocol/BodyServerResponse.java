/*
 * Adds a typed body to an error-capable server response; release drops the body along with the
 * superclass state.
 */
package com.zenbefen.android.model.protocol;

public class BodyServerResponse<T> extends AbstractErrorServerResponse {

    private T body;

    public BodyServerResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    public BodyServerResponse(int messageId, short code, short actionId, T body) {
        super(messageId, code, actionId);
        this.body = body;
    }

    /**
     * This constructor fixes the code to ServerResponse.OK.
     */
    public BodyServerResponse(int messageId, short actionId, T body) {
        super(messageId, ServerResponse.OK, actionId);
        this.body = body;
    }

    public BodyServerResponse(int messageId, short code, short actionId, String errorMessage, T body) {
        super(messageId, code, actionId, errorMessage);
        this.body = body;
    }

    public T getObjectBody() {
        return body;
    }

    @Override
    public void release() {
        super.release();
        // Dropping the reference after super.release lets the body be collected, and getObjectBody
        // returns null afterwards.
        this.body = null;
    }

    protected void setBody(T body) {
        this.body = body;
    }
}
