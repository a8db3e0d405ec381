/*
 * Defines a server action of type CREATE_TRACK_EVENT that reports an in-app campaign event. The
 * body is a JSON object holding the track id, event id, event type name and the view the event
 * came from. The Parcel constructor restores only what ServerAction reads.
 */
package com.zenbefen.android.model.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.InAppCampaignTrackEventType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import app.gson.JsonObjectBuilder;

public class TrackInAppCampaignEventAction extends ServerAction {

    public static final Parcelable.Creator<TrackInAppCampaignEventAction> CREATOR = new Parcelable.Creator<TrackInAppCampaignEventAction>() {
        @Override
        public TrackInAppCampaignEventAction createFromParcel(Parcel source) {
            return new TrackInAppCampaignEventAction(source);
        }

        @Override
        public TrackInAppCampaignEventAction[] newArray(int size) {
            return new TrackInAppCampaignEventAction[size];
        }
    };

    public TrackInAppCampaignEventAction(long trackId,
                                         int eventId, InAppCampaignTrackEventType type, boolean isPushNotification) {
        super(Action.CREATE_TRACK_EVENT);

        // A push notification maps to "PUSH" and anything else maps to "APP".
        String viewType = isPushNotification ? "PUSH" : "APP";

        // type must be non-null, because name() is called on it. For example, track 5, event 2,
        // push true gives {"id":5,"eventId":2,"type":<type name>,"viewType":"PUSH"}.
        setBody(new JsonObjectBuilder()
                .addNumber("id", trackId)
                .addNumber("eventId", eventId)
                .addString("type", type.name())
                .addString("viewType", viewType)
                .build()
                .toString());
    }

    private TrackInAppCampaignEventAction(Parcel in) {
        super(in);
    }
}
