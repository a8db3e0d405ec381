/*
 * Builds the server action that edits a client invite under EDIT_CLIENT_INVITE, naming the invite
 * by token rather than by email. The name, notes and an optional address go into a JSON object,
 * and its string form becomes the body. Restoring from a parcel is left to ServerAction, since the
 * class keeps no fields of its own.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class UpdateClientInviteAction extends ServerAction {
    public UpdateClientInviteAction(String token, String clientName, String clientNotes, OrgAddress address) {
        super(Action.EDIT_CLIENT_INVITE);

        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("clientName", clientName);
        body.addProperty("clientNotes", clientNotes);
        // Gson's addProperty stores null token, name or notes as JSON null, but a null address
        // omits the key altogether.
        if (address != null) {
            body.add("address", GsonFactory.toJsonTree(GsonFactory.getAddressGson(), address));
        }

        this.setBody(body.toString());
    }

    private UpdateClientInviteAction(Parcel in) {
        super(in);
    }

    public static final Creator<UpdateClientInviteAction> CREATOR = new Creator<UpdateClientInviteAction>() {
        @Override
        public UpdateClientInviteAction createFromParcel(Parcel in) {
            return new UpdateClientInviteAction(in);
        }

        @Override
        public UpdateClientInviteAction[] newArray(int size) {
            return new UpdateClientInviteAction[size];
        }
    };
}
