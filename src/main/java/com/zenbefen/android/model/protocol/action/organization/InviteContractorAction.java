/*
 * Builds the request that invites a contractor by email, sending the access flags and the access
 * period as a JSON body. The constructor produces the body, and the Parcelable members restore an
 * instance from ServerAction's data only, as nothing else is kept.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.AccessPeriod;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class InviteContractorAction extends ServerAction {

    public InviteContractorAction(String email, boolean allowAccess, boolean allowDeviceControl, AccessPeriod accessPeriod) {
        super(Action.INVITE_CONTRACTOR);

        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        // Both flags go out as JSON booleans: true and false give
        // {"allowAccess":true,"allowDeviceControl":false}.
        json.addProperty("allowAccess", allowAccess);
        json.addProperty("allowDeviceControl", allowDeviceControl);
        // The period is sent by its enum name, so a null accessPeriod throws NullPointerException
        // here and no body is set.
        json.addProperty("accessPeriod", accessPeriod.name());

        setBody(json.toString());
    }

    private InviteContractorAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing after ServerAction's data, in step with the parcel constructor, which
        // reads nothing more.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<InviteContractorAction> CREATOR = new Creator<InviteContractorAction>() {
        @Override
        public InviteContractorAction createFromParcel(Parcel source) {
            return new InviteContractorAction(source);
        }

        @Override
        public InviteContractorAction[] newArray(int size) {
            return new InviteContractorAction[size];
        }
    };
}
