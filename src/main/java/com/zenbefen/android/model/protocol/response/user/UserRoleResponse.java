/*
 * Builds the reply to the own-role request, typed to carry a Role body. Unlike the account reply,
 * no constructor takes an action id, because all three pin it to Action.GET_OWN_ROLE.
 */
package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Role reply (command 173).
 */
public class UserRoleResponse extends BodyServerResponse<Role> {

    public UserRoleResponse(int messageId, short code) {
        super(messageId, code, Action.GET_OWN_ROLE);
    }

    public UserRoleResponse(int messageId, short code, String errorMessage) {
        // The body is passed as null, so a reply built with an error message carries no role.
        super(messageId, code, Action.GET_OWN_ROLE, errorMessage, null);
    }

    public UserRoleResponse(int messageId, Role role) {
        super(messageId, Action.GET_OWN_ROLE, role);
    }
}
