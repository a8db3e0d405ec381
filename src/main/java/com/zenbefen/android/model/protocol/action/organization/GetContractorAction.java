/*
 * Builds the request that fetches the contractor. The constructor sets only the action code and
 * calls no setBody. Parceling relies wholly on ServerAction, since this class stores nothing of
 * its own.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetContractorAction extends ServerAction {

    public GetContractorAction() {
        super(Action.GET_CONTRACTOR);
    }

    private GetContractorAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds no data after ServerAction's, so the parcel constructor must not read any more
        // either.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetContractorAction> CREATOR = new Creator<GetContractorAction>() {
        @Override
        public GetContractorAction createFromParcel(Parcel source) {
            return new GetContractorAction(source);
        }

        @Override
        public GetContractorAction[] newArray(int size) {
            return new GetContractorAction[size];
        }
    };

}
