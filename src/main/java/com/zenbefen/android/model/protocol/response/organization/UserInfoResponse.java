/*
 * Wraps the reply to the invite user action: the resulting UserInfo on success, or a status and an
 * optional error message with no body.
 */
package com.zenbefen.android.model.protocol.response.organization;

import com.zenbefen.android.model.core.organization.UserInfo;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class UserInfoResponse extends BodyServerResponse<UserInfo> {

    public UserInfoResponse(int messageId, short status) {
        super(messageId, status, Action.INVITE_USER);
    }

    public UserInfoResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.INVITE_USER, errorMessage, null);
    }

    /**
     * Takes no status argument, so the superclass supplies it for this case, which carries a body.
     */
    public UserInfoResponse(int messageId, UserInfo userInfo) {
        super(messageId, Action.INVITE_USER, userInfo);
    }
}
