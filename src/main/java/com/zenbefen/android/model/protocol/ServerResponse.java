/*
 * Result of a server request: a message id, a numeric status code and an action id, with named
 * code constants and a success test against OK. Instances come from ServerResponsePool, and only
 * plain ServerResponse objects return to it through release. Equality and hashing use the message
 * id and code but not the action id. Setters are protected so the pool and subclasses can refill a
 * reused instance.
 */
package com.zenbefen.android.model.protocol;

public class ServerResponse {

    /**
     * Shared zero-length array for callers that need an empty result without allocating a new one.
     */
    public static ServerResponse[] EMPTY_ARRAY = new ServerResponse[0];

    /**
     * OK is the only code isSuccess accepts; every other value, including the negative codes
     * below, counts as failure.
     */
    public static final short OK = 200;
    public static final short UNKNOWN = -1;
    public static final short FAILED_DESERIALIZATION = -2;
    public static final short QUOTA_LIMIT_EXCEPTION = 1;
    public static final short ILLEGAL_COMMAND = 2;
    public static final short USER_NOT_REGISTERED = 3;
    public static final short USER_ALREADY_REGISTERED = 4;
    public static final short USER_NOT_AUTHENTICATED = 5;
    public static final short NOT_ALLOWED = 6;
    public static final short DEVICE_NOT_IN_NETWORK = 7;
    public static final short NO_ACTIVE_DASHBOARD = 8;
    public static final short INVALID_TOKEN = 9;
    public static final short WRONG_LOCATION_NAME = 10;
    public static final short ILLEGAL_COMMAND_BODY = 11;
    public static final short GET_GRAPH_DATA_EXCEPTION = 12;
    public static final short PURCHASE_VALIDATION_FAILED = 12;
    public static final short NO_DATA_EXCEPTION = 17;
    public static final short DEVICE_WENT_OFFLINE = 18;
    public static final short SERVER_EXCEPTION = 19;
    public static final short NOT_SUPPORTED_VERSION = 20;
    public static final short SUSPENDED = 20;
    public static final short PLAN_LIMIT = 21;
    public static final short NO_LONGER_AVAILABLE = 22;
    public static final short TOO_MANY_LOGIN_ATTEMPTS = 25;
    public static final short GET_SERVER_EXCEPTION = 4000;

    private int messageId;
    private short code;
    private short actionId;

    /**
     * Leaves actionId at its default of 0.
     */
    protected ServerResponse(int messageId, short code) {
        this.messageId = messageId;
        this.code = code;
    }

    public static ServerResponse obtain(int messageId, short code) {
        return ServerResponsePool.obtain(messageId, code);
    }

    @Override
    public boolean equals(Object o) {
        // The exact class check means an ErrorServerResponse never equals a plain ServerResponse
        // with the same ids.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServerResponse that = (ServerResponse) o;
        if (messageId != that.messageId) {
            return false;
        }
        return code == that.code;
    }

    public short getActionId() {
        return actionId;
    }

    public short getCode() {
        return code;
    }

    public int getMessageId() {
        return messageId;
    }

    @Override
    public int hashCode() {
        // For example, messageId 3 and code 200 give 3*31+200 = 293.
        int result = messageId;
        result = 31 * result + code;
        return result;
    }

    public boolean isSuccess() {
        return code == ServerResponse.OK;
    }

    /**
     * Only exact ServerResponse instances are queued. For a subclass that does not override this
     * method, the call does nothing, which keeps subclasses out of the plain-response queue.
     */
    public void release() {
        if (getClass() == ServerResponse.class) {
            ServerResponsePool.release(this);
        }
    }

    protected void setActionId(short actionId) {
        this.actionId = actionId;
    }

    protected void setCode(short code) {
        this.code = code;
    }

    protected void setMessageId(int messageId) {
        this.messageId = messageId;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{code=").append(code);
        sb.append(", actionId=").append(actionId);
        sb.append(", messageId=").append(messageId);
        sb.append(", actionId=").append(actionId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Also sets the action id, while the two-argument obtain leaves it at 0 or resets it to 0.
     */
    public static ServerResponse obtain(int messageId, short code, short actionId) {
        return ServerResponsePool.obtain(messageId, code, actionId);
    }

    protected ServerResponse(int messageId, short code, short actionId) {
        this.messageId = messageId;
        this.code = code;
        this.actionId = actionId;
    }

}
