/*
 * Builds a GET_ORG_TOUR request for one tour id. The id is sent as tourId in the JSON body and
 * stored so that a static reader and the parcel can carry it. It is written after the ServerAction
 * state and read back after super(in).
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class GetOrganizationTourAction extends ServerAction {

    private final long tourId;

    public GetOrganizationTourAction(long tourId) {
        super(Action.GET_ORG_TOUR);
        this.tourId = tourId;
        JsonObjectBuilder body = new JsonObjectBuilder().put("tourId", tourId);
        setBody(body.build().toString());
    }

    /**
     * Matches only this class: a ChangeTourStatusAction with the same tour id still yields -1
     * here, because each class has its own getTourId.
     */
    public static long getTourId(ServerAction action) {
        if (action instanceof GetOrganizationTourAction) {
            return ((GetOrganizationTourAction) action).tourId;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.tourId);
    }

    public long getTourId() {
        return tourId;
    }

    protected GetOrganizationTourAction(Parcel in) {
        super(in);
        // The read order must match writeToParcel, which writes tourId last.
        this.tourId = in.readLong();
    }

    public static final Parcelable.Creator<GetOrganizationTourAction> CREATOR = new Parcelable.Creator<GetOrganizationTourAction>() {
        @Override
        public GetOrganizationTourAction createFromParcel(Parcel source) {
            return new GetOrganizationTourAction(source);
        }

        @Override
        public GetOrganizationTourAction[] newArray(int size) {
            return new GetOrganizationTourAction[size];
        }
    };
}
