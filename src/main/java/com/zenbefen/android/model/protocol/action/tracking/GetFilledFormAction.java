/*
 * Builds a GET_FILLED_FORM request whose body sends the order id and the device id.
 * AbstractFormValuesAction keeps both ids for parcelling and for its static readers, so this class
 * adds no fields.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import app.gson.JsonObjectBuilder;

public class GetFilledFormAction extends AbstractFormValuesAction {

    public GetFilledFormAction(long orderId, long deviceId) {
        super(Action.GET_FILLED_FORM, orderId, deviceId);
        // For orderId 5 and deviceId 9, the body carries "orderId":5 and "deviceId":9.
        JsonObjectBuilder body = new JsonObjectBuilder().put("orderId", orderId)
                .put("deviceId", deviceId);
        setBody(body.build().toString());
    }

    protected GetFilledFormAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetFilledFormAction> CREATOR = new Parcelable.Creator<GetFilledFormAction>() {
        @Override
        public GetFilledFormAction createFromParcel(Parcel source) {
            return new GetFilledFormAction(source);
        }

        @Override
        public GetFilledFormAction[] newArray(int size) {
            return new GetFilledFormAction[size];
        }
    };
}
