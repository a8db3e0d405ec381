/*
 * Builds an Action.GET_OWN_ROLE request whose body is the organization id as plain decimal text.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetUserRoleAction extends ServerAction {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GetUserRoleAction(int organizationId) {
        super(Action.GET_OWN_ROLE);
        // String.valueOf gives "42" for 42 and "-7" for -7. The id is neither stored in a field
        // nor written by writeToParcel here, so no getter can return it.
        setBody(String.valueOf(organizationId));
    }

    private GetUserRoleAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetUserRoleAction> CREATOR = new Parcelable.Creator<GetUserRoleAction>() {
        @Override
        public GetUserRoleAction createFromParcel(Parcel in) {
            return new GetUserRoleAction(in);
        }

        @Override
        public GetUserRoleAction[] newArray(int size) {
            return new GetUserRoleAction[size];
        }
    };

}
