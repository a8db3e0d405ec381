/*
 * Builds the request that fetches the organization's locations. The constructor passes only the
 * action code and calls no setBody. The class overrides no Parcelable method, so writing to a
 * Parcel is left wholly to ServerAction, and CREATOR rebuilds an instance through the parcel
 * constructor.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetOrganizationLocationsAction extends ServerAction {

    public GetOrganizationLocationsAction() {
        super(Action.GET_ORG_LOCATIONS);
    }

    private GetOrganizationLocationsAction(Parcel in) {
        super(in);
    }

    public static final Creator<GetOrganizationLocationsAction> CREATOR = new Creator<GetOrganizationLocationsAction>() {
        @Override
        public GetOrganizationLocationsAction createFromParcel(Parcel source) {
            return new GetOrganizationLocationsAction(source);
        }

        @Override
        public GetOrganizationLocationsAction[] newArray(int size) {
            return new GetOrganizationLocationsAction[size];
        }
    };

}
