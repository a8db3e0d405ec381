/*
 * Carries a password reset reply under Action.RESET_PASSWORD, adding the step type that the caller
 * passes in.
 */
package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

/**
 * Reply to a password reset step (command 81); type is the step of ResetPasswordAction.
 */
public class ResetPasswordResponse extends AbstractErrorServerResponse {

    /**
     * Set once by either constructor and returned unchanged by getType, whether or not an error
     * message is given.
     */
    private final int type;

    public ResetPasswordResponse(int messageId, short code, int type) {
        super(messageId, code, Action.RESET_PASSWORD);
        this.type = type;
    }

    public ResetPasswordResponse(int messageId, short code, int type, String errorMessage) {
        super(messageId, code, Action.RESET_PASSWORD, errorMessage);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
