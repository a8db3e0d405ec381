/*
 * Holds a group reply whose request action is supplied by the caller rather than fixed here,
 * together with the group id, the Group itself and an optional error message. The constructor
 * without errorMessage leaves that field null.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.ServerResponse;

public class GroupResponse extends ServerResponse {

    private final Group group;
    /**
     * Passed in apart from group, so the id is available whether or not group is null.
     */
    private final int groupId;
    private String errorMessage;

    public GroupResponse(int messageId, short request, short responseCode, String errorMessage, int groupId, Group group) {
        super(messageId, responseCode, request);
        this.errorMessage = errorMessage;
        this.groupId = groupId;
        this.group = group;
    }

    public GroupResponse(int messageId, short request, short responseCode, int groupId, Group group) {
        super(messageId, responseCode, request);
        this.groupId = groupId;
        this.group = group;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Group getGroup() {
        return group;
    }

    public int getGroupId() {
        return groupId;
    }
}
