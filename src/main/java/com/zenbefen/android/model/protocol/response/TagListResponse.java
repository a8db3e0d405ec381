/*
 * Tag list for Action.GET_ASSIGNED_TAGS that also records which entity the tags belong to, as a
 * DocType and an id. All three constructors copy both values, whether the response holds a Tag
 * array body, only a code, or a code with a cause, so a failed response still names its entity.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.core.Tag;
import com.zenbefen.android.model.core.enums.DocType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class TagListResponse extends BodyServerResponse<Tag[]> {

    /**
     * Together with entityId this identifies the tagged entity; both are set once in each
     * constructor and never change.
     */
    private final DocType entityType;
    private final int entityId;

    public int getEntityId() {
        return entityId;
    }

    public DocType getEntityType() {
        return entityType;
    }

    public TagListResponse(int messageId, short code, DocType entityType, int entityId) {
        super(messageId, code, Action.GET_ASSIGNED_TAGS);
        this.entityType = entityType;
        this.entityId = entityId;
    }

    public TagListResponse(int messageId, Tag[] body, DocType entityType, int entityId) {
        super(messageId, Action.GET_ASSIGNED_TAGS, body);
        this.entityType = entityType;
        this.entityId = entityId;
    }

    public TagListResponse(int messageId, short code, String cause, DocType entityType, int entityId) {
        super(messageId, code, Action.GET_ASSIGNED_TAGS, cause, null);
        this.entityType = entityType;
        this.entityId = entityId;
    }

}
