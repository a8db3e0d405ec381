/*
 * Builds the reply to the account get and edit commands, typed to carry an Account body. Each
 * constructor forwards to BodyServerResponse, and the caller picks the one that fits: a code
 * alone, a code with an error message, or an account.
 */
package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Account reply, shared by the get (174) and edit (175) commands.
 */
public class UserAccountResponse extends BodyServerResponse<Account> {

    public UserAccountResponse(int messageId, short code, short actionId) {
        super(messageId, code, actionId);
    }

    /**
     * The body is passed as null, so a reply built with an error message carries no account.
     */
    public UserAccountResponse(int messageId, short code, short actionId, String errorMessage) {
        super(messageId, code, actionId, errorMessage, null);
    }

    public UserAccountResponse(int messageId, short actionId, Account account) {
        super(messageId, actionId, account);
    }
}
