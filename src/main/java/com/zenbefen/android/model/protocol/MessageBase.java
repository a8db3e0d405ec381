/*
 * Pooled response whose body is a string, tagged with action and message ids. obtain takes an
 * instance from ResponsePool and release returns it for reuse.
 */
package com.zenbefen.android.model.protocol;

public class MessageBase extends ResponseWithBody<String> {

    MessageBase(short actionId, int messageId, String body) {
        super(actionId, messageId, body);
    }

    public static MessageBase obtain(short actionId, int messageId, String body) {
        return ResponsePool.obtainMessageBase(actionId, messageId, body);
    }

    public void release() {
        ResponsePool.release(this);
    }
}
