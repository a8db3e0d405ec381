/*
 * Holds an action id, a message id and a typed body. Its package-private setters let a pool
 * reassign all three fields when an instance is reused.
 */
package com.zenbefen.android.model.protocol;

public class ResponseWithBody<T> {

    private short actionId;
    private int messageId;

    private T body;

    ResponseWithBody(short actionId, int messageId, T body) {
        this.actionId = actionId;
        this.messageId = messageId;
        this.body = body;
    }

    public short getActionId() {
        return actionId;
    }

    public T getBody() {
        return body;
    }

    /**
     * Uses the body's own toString and keeps null as null rather than the text "null".
     */
    public String getBodyAsString() {
        return body == null ? null : body.toString();
    }

    public int getMessageId() {
        return messageId;
    }

    void setActionId(short actionId) {
        this.actionId = actionId;
    }

    void setBody(T body) {
        this.body = body;
    }

    void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so subclasses such as MessageBase print their own name.
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{actionId=").append(actionId);
        sb.append(", messageId=").append(messageId);
        sb.append(", body='").append(body).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
