/*
 * Builds the delete action for a group from its id alone, so the stored group stays null. The body
 * is the id in decimal, so groupId 42 gives the body "42". CREATOR rebuilds the action from a
 * parcel.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

public class DeleteGroupAction extends AbstractGroupAction {

    public DeleteGroupAction(int groupId) {
        super(Action.DELETE_GROUP, groupId);

        setBody(String.valueOf(groupId));
    }

    private DeleteGroupAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteGroupAction> CREATOR = new Parcelable.Creator<DeleteGroupAction>() {
        @Override
        public DeleteGroupAction createFromParcel(Parcel in) {
            return new DeleteGroupAction(in);
        }

        @Override
        public DeleteGroupAction[] newArray(int size) {
            return new DeleteGroupAction[size];
        }
    };
}
