/*
 * Builds the server action for resending a client invite under the RESEND_CLIENT_INVITE code. The
 * constructor puts the email, client name, notes and an optional address into a JSON object and
 * stores its string form as the action body. The private Parcel constructor and CREATOR let
 * Android rebuild the action. The class adds no fields, so ServerAction does all the restoring.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class ResendClientInviteAction extends ServerAction {
    public ResendClientInviteAction(String clientEmail, String clientName, String clientNotes, OrgAddress address) {
        super(Action.RESEND_CLIENT_INVITE);

        JsonObject body = new JsonObject();
        body.addProperty("email", clientEmail);
        body.addProperty("clientName", clientName);
        body.addProperty("clientNotes", clientNotes);
        // A null address leaves the "address" key out entirely, while Gson's addProperty still
        // adds the null strings above as JSON null.
        if (address != null) {
            body.add("address", GsonFactory.toJsonTree(GsonFactory.getAddressGson(), address));
        }

        this.setBody(body.toString());
    }

    private ResendClientInviteAction(Parcel in) {
        super(in);
    }

    public static final Creator<ResendClientInviteAction> CREATOR = new Creator<ResendClientInviteAction>() {
        @Override
        public ResendClientInviteAction createFromParcel(Parcel in) {
            return new ResendClientInviteAction(in);
        }

        @Override
        public ResendClientInviteAction[] newArray(int size) {
            return new ResendClientInviteAction[size];
        }
    };
}
