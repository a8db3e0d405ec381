package com.zenbefen.android.model.protocol.response.user;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.UserSearchDTO;

/**
 * One page of a user search (command 145), with the query and offset it was asked for, so a page
 * can be matched to its request.
 */
public class SearchUsersResponse extends BodyServerResponse<UserSearchDTO[]> {

    private final String query;
    private final int offset;

    public SearchUsersResponse(int messageId, short code, String errorMessage, String query, int offset) {
        super(messageId, code, Action.SEARCH_USERS, errorMessage, null);
        this.query = query;
        this.offset = offset;
    }

    public SearchUsersResponse(int messageId, short code, String query, int offset) {
        super(messageId, code, Action.SEARCH_USERS);
        this.query = query;
        this.offset = offset;
    }

    public SearchUsersResponse(int messageId, UserSearchDTO[] users, String query, int offset) {
        super(messageId, Action.SEARCH_USERS, users);
        this.query = query;
        this.offset = offset;
    }

    public String getQuery() {
        return query;
    }

    public int getOffset() {
        return offset;
    }
}
