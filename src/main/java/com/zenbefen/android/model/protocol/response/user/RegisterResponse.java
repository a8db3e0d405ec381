package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

/**
 * Reply to a sign-up; the action id is the sign-up command that was sent (1 or 15).
 */
public class RegisterResponse extends AbstractErrorServerResponse {

    public RegisterResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    public RegisterResponse(int messageId, short code, short actionId, String errorMessage) {
        super(messageId, code, actionId, errorMessage);
    }
}
