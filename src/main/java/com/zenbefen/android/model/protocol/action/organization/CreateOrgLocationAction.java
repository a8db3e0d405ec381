/*
 * Builds the request that creates an organization location by serializing the whole OrgLocation
 * into the body with the shared GsonFactory Gson. The body's field names therefore follow that
 * Gson's handling of OrgLocation. Parceling carries only ServerAction's data, because no field is
 * kept here.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.OrgLocation;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.Gson;

import app.gson.GsonFactory;

public class CreateOrgLocationAction extends ServerAction {

    public CreateOrgLocationAction(OrgLocation location) {
        super(Action.CREATE_ORG_LOCATION);

        Gson gson = GsonFactory.getGson();
        // The location is turned into a JSON tree and then into a string, so the body holds every
        // field that Gson writes for it.
        setBody(GsonFactory.toJsonTree(gson, location).toString());
    }

    private CreateOrgLocationAction(Parcel in) {
        super(in);
    }

    public static final Creator<CreateOrgLocationAction> CREATOR = new Creator<CreateOrgLocationAction>() {
        @Override
        public CreateOrgLocationAction createFromParcel(Parcel source) {
            return new CreateOrgLocationAction(source);
        }

        @Override
        public CreateOrgLocationAction[] newArray(int size) {
            return new CreateOrgLocationAction[size];
        }
    };

}
