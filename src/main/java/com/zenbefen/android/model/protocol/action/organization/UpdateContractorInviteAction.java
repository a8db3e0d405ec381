/*
 * Builds the server action that edits a contractor invite under EDIT_CONTRACTOR_INVITE. The
 * constructor reads the token, the two permission flags and the access period from a Contractor
 * and stores them as a JSON string body. The parcel overrides only delegate to ServerAction, so
 * all restored state comes from there.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.business.Contractor;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class UpdateContractorInviteAction extends ServerAction {
    public UpdateContractorInviteAction(Contractor contractor) {
        super(Action.EDIT_CONTRACTOR_INVITE);

        JsonObject body = new JsonObject();
        body.addProperty("token", contractor.getToken());
        body.addProperty("allowAccess", contractor.isAllowAccess());
        body.addProperty("allowDeviceControl", contractor.isAllowDeviceControl());
        // The access period is sent as the string returned by name(). A null contractor or a null
        // access period throws a NullPointerException before setBody runs.
        body.addProperty("accessPeriod", contractor.getAccessPeriod().name());

        this.setBody(body.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private UpdateContractorInviteAction(Parcel in) {
        super(in);
    }

    public static final Creator<UpdateContractorInviteAction> CREATOR = new Creator<UpdateContractorInviteAction>() {
        @Override
        public UpdateContractorInviteAction createFromParcel(Parcel in) {
            return new UpdateContractorInviteAction(in);
        }

        @Override
        public UpdateContractorInviteAction[] newArray(int size) {
            return new UpdateContractorInviteAction[size];
        }
    };
}
