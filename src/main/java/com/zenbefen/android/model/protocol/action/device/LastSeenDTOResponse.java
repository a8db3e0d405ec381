/*
 * Wraps a GET_LAST_SEEN_FOR_EVENTS reply whose body maps to a LastSeenDTO. One constructor takes
 * the raw status and string body, the other an already built DTO. isHasNewEvents reads the flag
 * from that body, answering false when no body is present.
 */
package com.zenbefen.android.model.protocol.action.device;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.LastSeenDTO;

public class LastSeenDTOResponse extends BodyServerResponse<LastSeenDTO> {

    /**
     * Builds from the raw message id, status and body string; the final argument is passed as
     * null.
     */
    public LastSeenDTOResponse(int messageId, short status, String body) {
        super(messageId, status, Action.GET_LAST_SEEN_FOR_EVENTS, body, null);
    }

    public LastSeenDTOResponse(int messageId, LastSeenDTO body) {
        super(messageId, Action.GET_LAST_SEEN_FOR_EVENTS, body);
    }

    /**
     * Returns false when getObjectBody yields null, so callers need no separate null check.
     */
    public boolean isHasNewEvents() {
        LastSeenDTO body = getObjectBody();
        if (body == null) {
            return false;
        }

        return body.hasNewEvents;
    }
}
