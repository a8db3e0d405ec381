/*
 * Builds the request that fetches the organization hierarchy. The constructor sets only the action
 * code and calls no setBody, so nothing selects a part of the hierarchy. Parceling carries only
 * ServerAction's data, since no field is kept here.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetOrganizationHierarchyAction extends ServerAction {

    public GetOrganizationHierarchyAction() {
        super(Action.GET_ORG_HIERARCHY);
    }

    private GetOrganizationHierarchyAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added after ServerAction's data, which matches the parcel constructor reading
        // nothing extra.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetOrganizationHierarchyAction> CREATOR = new Creator<GetOrganizationHierarchyAction>() {
        @Override
        public GetOrganizationHierarchyAction createFromParcel(Parcel source) {
            return new GetOrganizationHierarchyAction(source);
        }

        @Override
        public GetOrganizationHierarchyAction[] newArray(int size) {
            return new GetOrganizationHierarchyAction[size];
        }
    };

}
