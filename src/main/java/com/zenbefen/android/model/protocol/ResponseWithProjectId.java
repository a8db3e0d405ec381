/*
 * Response that also carries a project id, pooled in its own ResponsePool queue separate from
 * plain responses.
 */
package com.zenbefen.android.model.protocol;

public class ResponseWithProjectId extends Response {

    private int projectId;

    ResponseWithProjectId(int messageId, short responseCode, int projectId) {
        super(messageId, responseCode);
        this.projectId = projectId;
    }

    /**
     * Narrows the int code to short before delegating, so out-of-range codes wrap.
     */
    public static ResponseWithProjectId obtain(int messageId, int responseCode, int projectId) {
        return obtain(messageId, (short) responseCode, projectId);
    }

    public static ResponseWithProjectId obtain(int messageId, short responseCode, int projectId) {
        return ResponsePool.obtainResponse(messageId, responseCode, projectId);
    }

    public int getProjectId() {
        return projectId;
    }

    /** Return this to a pool. After calling, the object must not be touched. */
    @Override
    public void release() {
        ResponsePool.release(this);
    }

    /**
     * Lets the pool overwrite the project id of a reused instance.
     */
    void setProjectId(int projectId) {
        this.projectId = projectId;
    }

}
