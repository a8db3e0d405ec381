/*
 * Requests the dashboard of one group, identified only by its id. Both public constructors leave
 * the action in the same state, with the body set to the id as decimal text, so passing a Group or
 * its bare id gives the same request. The id is also kept in a field, and it is written to and
 * read from the parcel after the superclass data.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetGroupDashboardAction extends ServerAction {

    public static final Parcelable.Creator<GetGroupDashboardAction> CREATOR = new Parcelable.Creator<GetGroupDashboardAction>() {
        @Override
        public GetGroupDashboardAction createFromParcel(Parcel in) {
            return new GetGroupDashboardAction(in);
        }

        @Override
        public GetGroupDashboardAction[] newArray(int size) {
            return new GetGroupDashboardAction[size];
        }
    };

    /**
     * Accepts any ServerAction and returns -1 for other types or for null, since instanceof is
     * false for null.
     */
    public static int getGroupId(ServerAction action) {
        if (action instanceof GetGroupDashboardAction) {
            return ((GetGroupDashboardAction) action).getGroupId();
        }
        return -1;
    }

    private final int groupId;

    public GetGroupDashboardAction(Group group) {
        super(Action.GET_GROUP_DASHBOARD);
        this.groupId = group.getId();
        setBody(String.valueOf(groupId));
    }

    public GetGroupDashboardAction(int groupId) {
        super(Action.GET_GROUP_DASHBOARD);
        this.groupId = groupId;
        setBody(String.valueOf(groupId));
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(groupId);
    }

    private GetGroupDashboardAction(Parcel in) {
        super(in);
        this.groupId = in.readInt();
    }

}
