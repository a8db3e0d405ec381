/*
 * Builds the request that fetches the contractor's clients. The constructor passes only the action
 * code and calls no setBody. The Parcelable members write and read ServerAction's data alone,
 * since the class keeps no state.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetClientsAction extends ServerAction {

    public GetClientsAction() {
        super(Action.GET_CONTRACTOR_CLIENTS);
    }

    private GetClientsAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written beyond ServerAction's data, matching the parcel constructor, which
        // reads nothing extra.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetClientsAction> CREATOR = new Creator<GetClientsAction>() {
        @Override
        public GetClientsAction createFromParcel(Parcel source) {
            return new GetClientsAction(source);
        }

        @Override
        public GetClientsAction[] newArray(int size) {
            return new GetClientsAction[size];
        }
    };

}
