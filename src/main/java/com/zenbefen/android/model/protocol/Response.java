/*
 * Mutable reply holding a message id and a response code, recycled through ResponsePool. obtain
 * reuses a released instance or builds a new one, and release hands it back.
 */
package com.zenbefen.android.model.protocol;

public class Response {

    private int messageId;
    private short responseCode;

    Response(int messageId, short responseCode) {
        this.messageId = messageId;
        this.responseCode = responseCode;
    }

    /**
     * Narrows the int code to short, so values outside the short range wrap; for example, 65736
     * becomes 200.
     */
    public static Response obtain(int messageId, int responseCode) {
        return obtain(messageId, (short) responseCode);
    }

    public static Response obtain(int messageId, short responseCode) {
        return ResponsePool.obtainResponse(messageId, responseCode);
    }

    public int getMessageId() {
        return messageId;
    }

    public short getResponseCode() {
        return responseCode;
    }

    /** Return this to a pool. After calling, the object must not be touched. */
    public void release() {
        ResponsePool.release(this);
    }

    /**
     * These package-private setters let the pool overwrite every field when it reuses an instance.
     */
    void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    void setResponseCode(short responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Response{");
        sb.append("messageId=").append(messageId);
        sb.append(", responseCode=").append(responseCode);
        sb.append('}');
        return sb.toString();
    }
}
