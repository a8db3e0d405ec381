package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Role reply (command 173).
 */
public class UserRoleResponse extends BodyServerResponse<Role> {

    public UserRoleResponse(int messageId, short code) {
        super(messageId, code, (short) 173);
    }

    public UserRoleResponse(int messageId, short code, String errorMessage) {
        super(messageId, code, (short) 173, errorMessage, null);
    }

    public UserRoleResponse(int messageId, Role role) {
        super(messageId, (short) 173, role);
    }
}
