/*
 * Builds the request that cancels a pending contractor invitation, with a body holding only the
 * invitation token. It mirrors the client cancel request apart from the action code. The
 * Parcelable members carry only ServerAction's data, because the class stores no fields of its
 * own.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class CancelContractorInviteAction extends ServerAction {

    public CancelContractorInviteAction(String token) {
        super(Action.CANCEL_CONTRACTOR_INVITE);

        // A token of "abc" yields the body {"token":"abc"}.
        JsonObject json = new JsonObject();
        json.addProperty("token", token);

        setBody(json.toString());
    }

    private CancelContractorInviteAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added after ServerAction's data, which keeps it in step with the parcel
        // constructor that reads nothing extra.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<CancelContractorInviteAction> CREATOR = new Parcelable.Creator<CancelContractorInviteAction>() {
        @Override
        public CancelContractorInviteAction createFromParcel(Parcel source) {
            return new CancelContractorInviteAction(source);
        }

        @Override
        public CancelContractorInviteAction[] newArray(int size) {
            return new CancelContractorInviteAction[size];
        }
    };

}
