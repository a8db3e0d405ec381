/*
 * A server notification that carries message text, an optional title and a device id. Both
 * constructors pass ServerResponse.OK as the status, so a notification is never built with another
 * status, and code fills the third superclass argument.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.ServerResponse;

public class NotificationResponse extends ServerResponse {

    private final String title;
    private final String message;
    private final int deviceId;

    public NotificationResponse(final int messageId, final short code, final String message, final int deviceId) {
        super(messageId, ServerResponse.OK, code);

        // The four-argument constructor leaves title null, so getTitle callers must handle null.
        this.title = null;
        this.message = message;
        this.deviceId = deviceId;
    }

    public NotificationResponse(final int messageId, final short code, final String title, final String message, final int deviceId) {
        super(messageId, ServerResponse.OK, code);

        this.title = title;
        this.message = message;
        this.deviceId = deviceId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the device id passed at construction; no separate project id is stored.
     */
    public int getProjectId() {
        return deviceId;
    }

    public String getTitle() {
        return title;
    }

}
