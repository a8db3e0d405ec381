/*
 * Builds a RESOLVE_LOG_EVENT request that marks a device log event resolved, optionally with a
 * comment. The log event id and the comment are kept as fields for code handling the reply. The
 * JSON body leaves out deviceId when it is not positive and leaves out the comment when it is
 * null. Parceling appends the id and then the comment after the superclass data, and the Parcel
 * constructor reads them back in that order.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.google.gson.JsonObject;

public class ResolveLogEventAction extends DeviceServerAction {

    public static final Parcelable.Creator<ResolveLogEventAction> CREATOR = new Parcelable.Creator<ResolveLogEventAction>() {
        @Override
        public ResolveLogEventAction createFromParcel(Parcel in) {
            return new ResolveLogEventAction(in);
        }

        @Override
        public ResolveLogEventAction[] newArray(int size) {
            return new ResolveLogEventAction[size];
        }
    };

    /**
     * Copied from logEvent.getId(), the same value sent as logEventId in the body.
     */
    private final long logEventId;
    /**
     * May be null; it is kept as null and left out of the body.
     */
    private final String resolveComment;

    public long getLogEventId() {
        return logEventId;
    }

    public String getResolveComment() {
        return resolveComment;
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(logEventId);
        dest.writeString(resolveComment);
    }

    public ResolveLogEventAction(LogEvent logEvent, String resolveComment) {
        // logEvent must be non-null; its device id is read here before anything else.
        super(Action.RESOLVE_LOG_EVENT, logEvent.getDeviceId());
        this.logEventId = logEvent.getId();
        this.resolveComment = resolveComment;
        JsonObject jsonObject = new JsonObject();
        // A device id of 0 or below is left out of the body entirely, for example deviceId 0 gives
        // no "deviceId" key.
        if (logEvent.getDeviceId() > 0) {
            jsonObject.addProperty("deviceId", logEvent.getDeviceId());
        }
        // Two different ids are sent: getEventId as eventId and getId as logEventId.
        jsonObject.addProperty("eventId", logEvent.getEventId());
        jsonObject.addProperty("logEventId", logEvent.getId());
        // A null comment adds no key, so the body holds no null value.
        if (resolveComment != null) {
            jsonObject.addProperty("resolveComment", resolveComment);
        }
        setBody(jsonObject.toString());
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    private ResolveLogEventAction(Parcel in) {
        super(in);
        // Read in the order writeToParcel writes them: the long first, then the possibly null
        // string.
        this.logEventId = in.readLong();
        this.resolveComment = in.readString();
    }
}
