/*
 * Builds the request that creates an organization by serializing the given Organization into the
 * body with the shared GsonFactory Gson. The JSON layout therefore comes from that Gson's handling
 * of Organization. The Parcelable members restore only ServerAction's data, as no field is kept
 * here.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.Gson;

import app.gson.GsonFactory;

public class CreateOrganizationAction extends ServerAction {

    public CreateOrganizationAction(Organization organization) {
        super(Action.CREATE_ORG);

        Gson gson = GsonFactory.getGson();
        // The whole object is converted to a JSON tree and then to a string, unlike the edit
        // request, which picks out fields by hand.
        setBody(GsonFactory.toJsonTree(gson, organization).toString());
    }

    private CreateOrganizationAction(Parcel in) {
        super(in);
    }

    public static final Creator<CreateOrganizationAction> CREATOR = new Creator<CreateOrganizationAction>() {
        @Override
        public CreateOrganizationAction createFromParcel(Parcel source) {
            return new CreateOrganizationAction(source);
        }

        @Override
        public CreateOrganizationAction[] newArray(int size) {
            return new CreateOrganizationAction[size];
        }
    };

}
