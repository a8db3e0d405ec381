/*
 * Base for server actions that target one group by its int id. A subclass uses one of two
 * constructors. One takes a Group, reads its id and keeps a copy of it. The other takes only an id
 * and leaves the group null. The static helpers pull the group or id out of a plain ServerAction,
 * giving null or -1 for other action types. writeToParcel and the Parcel constructor handle the
 * superclass data, then the id, then the group, in the same order.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.protocol.ServerAction;

@SuppressLint("ParcelCreator")
public abstract class AbstractGroupAction extends ServerAction {

    private final Group group;
    private final int groupId;

    public AbstractGroupAction(short action, Group group) {
        super(action);
        this.groupId = group.getId();
        // The stored group is a new Group built from the argument, not the caller's own instance.
        this.group = new Group(group);
    }


    public static Group getGroup(ServerAction serverAction) {
        if (serverAction instanceof AbstractGroupAction) {
            return ((AbstractGroupAction) serverAction).getGroup();
        }
        return null;
    }

    public static int getGroupId(ServerAction serverAction) {
        if (serverAction instanceof AbstractGroupAction) {
            return ((AbstractGroupAction) serverAction).getGroupId();
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(groupId);
        dest.writeParcelable(group, flags);
    }

    public Group getGroup() {
        return group;
    }

    public int getGroupId() {
        return groupId;
    }

    public AbstractGroupAction(short action, int groupId) {
        super(action);
        this.groupId = groupId;
        this.group = null;
    }

    protected AbstractGroupAction(Parcel in) {
        super(in);
        groupId = in.readInt();
        group = in.readParcelable(Group.class.getClassLoader());
    }
}
