/*
 * Builds the request that fetches the users of one organization, keeping the organization id so it
 * can be recovered later. Parceling writes ServerAction's data and then the id as an int, and the
 * parcel constructor reads them in that order. A static helper returns the id from any
 * ServerAction, giving -1 for actions of other types.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public final class GetOrganizationUsersAction extends ServerAction {

    private final int organizationId;

    public GetOrganizationUsersAction(int organizationId) {
        super(Action.GET_ORG_USERS);
        this.organizationId = organizationId;
        // The body is the bare number, not a JSON object: an id of 7 gives the body "7".
        setBody(String.valueOf(organizationId));
    }

    private GetOrganizationUsersAction(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the id after ServerAction's data.
        this.organizationId = in.readInt();
    }

    /**
     * Accepts any ServerAction, so callers can query a generic action without a cast.
     */
    public static int getOrganizationId(ServerAction serverAction) {
        if (serverAction instanceof GetOrganizationUsersAction) {
            return ((GetOrganizationUsersAction) serverAction).organizationId;
        }
        // -1 tells the caller the action was not of this type; an action of this type stored with
        // id -1 would give the same result.
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(organizationId);
    }

    public static final Parcelable.Creator<GetOrganizationUsersAction> CREATOR =
            new Parcelable.Creator<GetOrganizationUsersAction>() {
                @Override
                public GetOrganizationUsersAction createFromParcel(Parcel source) {
                    return new GetOrganizationUsersAction(source);
                }

                @Override
                public GetOrganizationUsersAction[] newArray(int size) {
                    return new GetOrganizationUsersAction[size];
                }
            };
}
