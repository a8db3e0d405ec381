/*
 * Builds the server request that accepts a client invitation identified by a token, carrying the
 * client's name, notes and an optional address as a JSON body. The constructor assembles the JSON
 * and passes the finished string to ServerAction through setBody. The parcel constructor and
 * CREATOR rebuild an instance from a Parcel using only what ServerAction reads, since this class
 * keeps no fields of its own.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class AcceptClientInviteAction extends ServerAction {

    public AcceptClientInviteAction(String token, String clientName, String clientNotes, OrgAddress address) {
        super(Action.ACCEPT_CLIENT_INVITE);

        // Token, name and notes are always added as keys, whatever their values.
        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        json.addProperty("clientName", clientName);
        json.addProperty("clientNotes", clientNotes);

        //here address can be null
        if (address != null) {
            // The address goes through the shared GsonFactory Gson and is nested as a JSON object
            // under "address", so its field names follow that Gson's settings.
            Gson gson = GsonFactory.getGson();
            json.add("address", GsonFactory.toJsonTree(gson, address));
        }

        setBody(json.toString());
    }

    private AcceptClientInviteAction(Parcel in) {
        super(in);
    }

    public static final Creator<AcceptClientInviteAction> CREATOR = new Creator<AcceptClientInviteAction>() {
        @Override
        public AcceptClientInviteAction createFromParcel(Parcel source) {
            return new AcceptClientInviteAction(source);
        }

        @Override
        public AcceptClientInviteAction[] newArray(int size) {
            return new AcceptClientInviteAction[size];
        }
    };

}
