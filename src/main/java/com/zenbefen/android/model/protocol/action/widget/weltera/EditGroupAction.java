/*
 * Builds the edit action for a group. AbstractGroupAction records the group's id and a copy of the
 * group. The body is the group as JSON from the edit-mode Gson, not the create-mode one that
 * CreateGroupAction uses. CREATOR restores the action from a parcel.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.Group;
import app.gson.GsonFactory;

public class EditGroupAction extends AbstractGroupAction {

    public EditGroupAction(Group group) {
        super(Action.EDIT_GROUP, group);

        setBody(GsonFactory.getEditGson().toJson(group));
    }

    private EditGroupAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EditGroupAction> CREATOR = new Parcelable.Creator<EditGroupAction>() {
        @Override
        public EditGroupAction createFromParcel(Parcel in) {
            return new EditGroupAction(in);
        }

        @Override
        public EditGroupAction[] newArray(int size) {
            return new EditGroupAction[size];
        }
    };
}
