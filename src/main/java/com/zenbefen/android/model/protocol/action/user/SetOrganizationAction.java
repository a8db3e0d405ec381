/*
 * Sends a request under Action.TRACK_ORG whose body is a one-key JSON object holding the
 * organization id. Only ServerAction's state is parceled, because the id lives solely inside the
 * body.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class SetOrganizationAction extends ServerAction {

    public SetOrganizationAction(int orgId) {
        super(Action.TRACK_ORG);
        JsonObject json = new JsonObject();
        // For orgId 7 the body becomes {"id":7}, because Gson writes the number unquoted.
        json.addProperty("id", orgId);
        setBody(json.toString());
    }

    //----------------- PARCELABLE SUPPORT ----------------------
    public static final Parcelable.Creator<SetOrganizationAction> CREATOR = new Parcelable.Creator<SetOrganizationAction>() {
        public SetOrganizationAction createFromParcel(Parcel in) {
            return new SetOrganizationAction(in);
        }

        public SetOrganizationAction[] newArray(int size) {
            return new SetOrganizationAction[size];
        }
    };

    private SetOrganizationAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
