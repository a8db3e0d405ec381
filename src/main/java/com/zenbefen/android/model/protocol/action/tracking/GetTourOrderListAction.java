/*
 * Carries one tour id in a ServerAction tagged Action.GET_TOUR_ORDERS. The id is sent as the JSON
 * body {"tourId": id} and also kept in a field for later lookup. On Parcel transfer, writeToParcel
 * appends the id after the ServerAction state, and the parcel constructor reads it back from that
 * same position.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class GetTourOrderListAction extends ServerAction {

    private final long tourId;

    public GetTourOrderListAction(long tourId) {
        super(Action.GET_TOUR_ORDERS);
        this.tourId = tourId;
        setBody(new JsonObjectBuilder().addNumber("tourId", tourId).build().toString());
    }

    /**
     * Lets code that holds only a ServerAction recover the tour id. Any other action type yields
     * -1, and so does null, because instanceof is false for null.
     */
    public static long getTourId(ServerAction action) {
        if (action instanceof GetTourOrderListAction) {
            GetTourOrderListAction tourAction = (GetTourOrderListAction) action;
            return tourAction.tourId;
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
        dest.writeLong(tourId);
    }

    public long getTourId() {
        return tourId;
    }

    protected GetTourOrderListAction(Parcel in) {
        super(in);
        tourId = in.readLong();
    }

    public static final Parcelable.Creator<GetTourOrderListAction> CREATOR = new Parcelable.Creator<GetTourOrderListAction>() {
        @Override
        public GetTourOrderListAction createFromParcel(Parcel in) {
            return new GetTourOrderListAction(in);
        }

        @Override
        public GetTourOrderListAction[] newArray(int size) {
            return new GetTourOrderListAction[size];
        }
    };
}
