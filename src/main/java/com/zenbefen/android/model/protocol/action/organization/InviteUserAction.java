/*
 * Builds the request that invites a user into an organization with a given role, building the body
 * through JsonObjectBuilder. The constructor fills the JSON and passes it to ServerAction; the
 * Parcelable members carry only ServerAction's data, since the class keeps no fields.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class InviteUserAction extends ServerAction {

    public InviteUserAction(String email, String name, int roleId, int orgId) {
        super(Action.INVITE_USER);

        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.putString("email", email);
        builder.putString("name", name);
        // Role and organization ids are sent as JSON numbers and are not range-checked, so any int
        // is sent as given.
        builder.putInt("roleId", roleId);
        builder.putInt("orgId", orgId);
        setBody(builder.build().toString());
    }

    private InviteUserAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is added after ServerAction's data, matching the parcel constructor that reads
        // nothing extra.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<InviteUserAction> CREATOR = new Creator<InviteUserAction>() {
        @Override
        public InviteUserAction createFromParcel(Parcel source) {
            return new InviteUserAction(source);
        }

        @Override
        public InviteUserAction[] newArray(int size) {
            return new InviteUserAction[size];
        }
    };
}
