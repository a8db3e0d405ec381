/*
 * Builds an Action.GET_OWN_USER request with no body and no fields of its own.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetUserAccountAction extends ServerAction {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only delegates to ServerAction, just as the parcel constructor reads nothing beyond the
     * superclass state. Adding a field means extending both methods in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GetUserAccountAction() {
        super(Action.GET_OWN_USER);
    }

    private GetUserAccountAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetUserAccountAction> CREATOR = new Parcelable.Creator<GetUserAccountAction>() {
        @Override
        public GetUserAccountAction createFromParcel(Parcel in) {
            return new GetUserAccountAction(in);
        }

        @Override
        public GetUserAccountAction[] newArray(int size) {
            return new GetUserAccountAction[size];
        }
    };

}
