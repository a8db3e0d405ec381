/*
 * Builds the request that fetches the organization. The constructor supplies only the action code
 * and calls no setBody. The Parcelable members carry only ServerAction's data, as the class keeps
 * no fields.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetOrganizationAction extends ServerAction {

    public GetOrganizationAction() {
        super(Action.GET_ORG);
    }

    private GetOrganizationAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only ServerAction's data, keeping it in step with the parcel constructor, which
        // reads nothing more.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<GetOrganizationAction> CREATOR = new Creator<GetOrganizationAction>() {
        @Override
        public GetOrganizationAction createFromParcel(Parcel source) {
            return new GetOrganizationAction(source);
        }

        @Override
        public GetOrganizationAction[] newArray(int size) {
            return new GetOrganizationAction[size];
        }
    };

}
