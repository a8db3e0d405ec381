/*
 * Builds a GET_ORDERS request that sets no fields or body of its own. Everything it holds comes
 * from ServerAction, both when it is created and when its Creator rebuilds it from a parcel.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetOrganizationOrderListAction extends ServerAction {

    public GetOrganizationOrderListAction() {
        super(Action.GET_ORDERS);
    }

    /**
     * Reads only the superclass state, since the class writes nothing extra.
     */
    protected GetOrganizationOrderListAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetOrganizationOrderListAction> CREATOR = new Parcelable.Creator<GetOrganizationOrderListAction>() {
        @Override
        public GetOrganizationOrderListAction createFromParcel(Parcel source) {
            return new GetOrganizationOrderListAction(source);
        }

        @Override
        public GetOrganizationOrderListAction[] newArray(int size) {
            return new GetOrganizationOrderListAction[size];
        }
    };
}
