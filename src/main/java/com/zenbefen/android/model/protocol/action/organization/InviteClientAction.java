/*
 * Builds the request that invites a client by email, sending the client's name, notes and an
 * optional address as a JSON body. It matches the accept request except that the client is named
 * by email instead of a token. The Parcelable members rebuild an instance from ServerAction's data
 * only, since no fields are kept.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class InviteClientAction extends ServerAction {

    public InviteClientAction(String email, String clientName, String clientNotes, OrgAddress address) {
        super(Action.INVITE_CLIENT);

        // Email, name and notes are always added as keys, whatever their values.
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("clientName", clientName);
        json.addProperty("clientNotes", clientNotes);

        //here address can be null
        if (address != null) {
            // The address passes through the shared GsonFactory Gson and is nested under
            // "address", so its keys follow that Gson's settings.
            Gson gson = GsonFactory.getGson();
            json.add("address", GsonFactory.toJsonTree(gson, address));
        }

        setBody(json.toString());
    }

    private InviteClientAction(Parcel in) {
        super(in);
    }

    public static final Creator<InviteClientAction> CREATOR = new Creator<InviteClientAction>() {
        @Override
        public InviteClientAction createFromParcel(Parcel source) {
            return new InviteClientAction(source);
        }

        @Override
        public InviteClientAction[] newArray(int size) {
            return new InviteClientAction[size];
        }
    };

}
