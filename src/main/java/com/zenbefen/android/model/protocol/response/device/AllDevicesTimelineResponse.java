/*
 * Carries the reply to a timeline request covering all devices, with a LogEvent array as the body.
 * Each constructor copies the offset and the two filter flags from the originating
 * GetAllDevicesTimelineAction. A receiver can then tell which page and which filtered view the
 * events belong to without keeping the request. The three constructors differ only in what they
 * pass up: an error string with a null final argument, a bare code, or the event array.
 */
package com.zenbefen.android.model.protocol.response.device;

import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.device.GetAllDevicesTimelineAction;

public class AllDevicesTimelineResponse extends BodyServerResponse<LogEvent[]> {

    /**
     * Paging offset copied from the request; it is 0 when the given action is not a
     * GetAllDevicesTimelineAction.
     */
    private final int offset;
    private final boolean isForNotifications;
    private final boolean isNotResolvedOnly;

    public AllDevicesTimelineResponse(int messageId, short code, String error, ServerAction action) {
        super(messageId, code, Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES, error, null);
        // Any other action falls back to offset 0 and both flags false, and so does null, because
        // instanceof is false for null. A mismatched action therefore yields an unfiltered
        // first-page view rather than an exception.
        if (action instanceof GetAllDevicesTimelineAction) {
            GetAllDevicesTimelineAction getTimelineAction = (GetAllDevicesTimelineAction) action;
            this.offset = getTimelineAction.getOffset();
            this.isForNotifications = getTimelineAction.isForNotifications();
            this.isNotResolvedOnly = getTimelineAction.isNotResolvedOnly();
        } else {
            this.offset = 0;
            this.isForNotifications = false;
            this.isNotResolvedOnly = false;
        }
    }

    public AllDevicesTimelineResponse(int messageId, short code, ServerAction action) {
        super(messageId, code, Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES);
        if (action instanceof GetAllDevicesTimelineAction) {
            GetAllDevicesTimelineAction getTimelineAction = (GetAllDevicesTimelineAction) action;
            this.offset = getTimelineAction.getOffset();
            this.isForNotifications = getTimelineAction.isForNotifications();
            this.isNotResolvedOnly = getTimelineAction.isNotResolvedOnly();
        } else {
            this.offset = 0;
            this.isForNotifications = false;
            this.isNotResolvedOnly = false;
        }
    }

    public AllDevicesTimelineResponse(int messageId, LogEvent[] objectBody, ServerAction action) {
        super(messageId, Action.GET_TIMELINE_EVENTS_FOR_ALL_DEVICES, objectBody);
        if (action instanceof GetAllDevicesTimelineAction) {
            GetAllDevicesTimelineAction getTimelineAction = (GetAllDevicesTimelineAction) action;
            this.offset = getTimelineAction.getOffset();
            this.isForNotifications = getTimelineAction.isForNotifications();
            this.isNotResolvedOnly = getTimelineAction.isNotResolvedOnly();
        } else {
            this.offset = 0;
            this.isForNotifications = false;
            this.isNotResolvedOnly = false;
        }
    }

    public int getOffset() {
        return offset;
    }

    public boolean isForNotifications() {
        return isForNotifications;
    }

    public boolean isNotResolvedOnly() {
        return isNotResolvedOnly;
    }

    /**
     * Returns the superclass body as is; no copy or filtering is done here.
     */
    @Override
    public LogEvent[] getObjectBody() {
        return super.getObjectBody();
    }
}
