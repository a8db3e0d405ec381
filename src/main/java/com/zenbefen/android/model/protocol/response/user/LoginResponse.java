/*
 * Wraps a login reply's message id and result code, with the action fixed to Action.LOGIN and an
 * optional LoginDTO or error message.
 */
package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;
import com.zenbefen.android.model.protocol.dto.LoginDTO;

/**
 * Reply to a login (command 2). A successful reply may carry the account's LoginDTO.
 */
public class LoginResponse extends AbstractErrorServerResponse {

    /**
     * Stays null when either of the first two constructors is used.
     */
    private LoginDTO loginDTO;

    public LoginResponse(int messageId, short code) {
        super(messageId, code, Action.LOGIN);
    }

    public LoginResponse(int messageId, short code, String errorMessage) {
        super(messageId, code, Action.LOGIN, errorMessage);
    }

    public LoginResponse(int messageId, short code, LoginDTO loginDTO) {
        super(messageId, code, Action.LOGIN);
        this.loginDTO = loginDTO;
    }

    public LoginDTO getLoginDTO() {
        return loginDTO;
    }

    @Override
    public void release() {
        // Clears the DTO after the parent's release, so getLoginDTO returns null from then on.
        super.release();
        this.loginDTO = null;
    }
}
