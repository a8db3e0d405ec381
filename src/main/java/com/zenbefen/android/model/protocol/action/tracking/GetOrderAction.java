/*
 * Builds a GET_ORDER request for a single order. The order id is sent as orderId in the body and
 * also kept as a field, which is written to the parcel after the ServerAction state and read back
 * in that order.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class GetOrderAction extends ServerAction {

    private final long orderId;

    public GetOrderAction(long orderId) {
        super(Action.GET_ORDER);
        this.orderId = orderId;
        JsonObjectBuilder body = new JsonObjectBuilder().put("orderId", orderId);
        setBody(body.build().toString());
    }

    /**
     * Unlike AbstractFormValuesAction.getOrderId, this matches only GetOrderAction instances and
     * returns -1 for every other action, form actions included.
     */
    public static long getOrderId(ServerAction action) {
        if (action instanceof GetOrderAction) {
            return ((GetOrderAction) action).orderId;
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
        // Kept last so that it lines up with the Parcel constructor, which reads it after
        // super(in).
        dest.writeLong(this.orderId);
    }

    public long getOrderId() {
        return orderId;
    }

    protected GetOrderAction(Parcel in) {
        super(in);
        this.orderId = in.readLong();
    }

    public static final Parcelable.Creator<GetOrderAction> CREATOR = new Parcelable.Creator<GetOrderAction>() {
        @Override
        public GetOrderAction createFromParcel(Parcel source) {
            return new GetOrderAction(source);
        }

        @Override
        public GetOrderAction[] newArray(int size) {
            return new GetOrderAction[size];
        }
    };
}
