/*
 * Holds an error reply with a numeric code, an action id and message text. Both constructors are
 * package-private, so callers get instances from ServerResponsePool through obtain and hand them
 * back through release.
 */
package com.zenbefen.android.model.protocol;

public class ErrorServerResponse extends AbstractErrorServerResponse {

    /**
     * Sets the action id to Action.ERROR when the caller gives none.
     */
    ErrorServerResponse(int messageId, short code, String errorMessage) {
        super(messageId, code, Action.ERROR, errorMessage);
    }

    ErrorServerResponse(int messageId, short code, short actionId, String errorMessage) {
        super(messageId, code, actionId, errorMessage);
    }

    public static ErrorServerResponse obtain(int messageId, short code, String errorMessage) {
        return ServerResponsePool.obtain(messageId, code, errorMessage);
    }

    public short getErrorCode() {
        return getCode();
    }

    /**
     * Overrides the base release, which queues only exact ServerResponse objects, so error replies
     * go to their own pool queue instead.
     */
    @Override
    public void release() {
        ServerResponsePool.release(this);
    }

    public static ErrorServerResponse obtain(
            int messageId, short code, short actionId, String errorMessage) {
        return ServerResponsePool.obtain(messageId, code, actionId, errorMessage);
    }

}
