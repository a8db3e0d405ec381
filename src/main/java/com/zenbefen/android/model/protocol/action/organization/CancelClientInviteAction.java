/*
 * Builds the request that cancels a pending client invitation, sending only the invitation token.
 * The constructor produces the body and hands it to ServerAction; the Parcelable members restore
 * an instance from ServerAction's data alone, since no extra state is kept.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class CancelClientInviteAction extends ServerAction {

    public CancelClientInviteAction(String token) {
        super(Action.CANCEL_CLIENT_INVITE);

        // A token of "abc" yields the body {"token":"abc"}.
        JsonObject json = new JsonObject();
        json.addProperty("token", token);

        setBody(json.toString());
    }

    private CancelClientInviteAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing beyond ServerAction's data, so the parcel constructor must read nothing
        // more either.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<CancelClientInviteAction> CREATOR = new Creator<CancelClientInviteAction>() {
        @Override
        public CancelClientInviteAction createFromParcel(Parcel source) {
            return new CancelClientInviteAction(source);
        }

        @Override
        public CancelClientInviteAction[] newArray(int size) {
            return new CancelClientInviteAction[size];
        }
    };

}
