/*
 * Builds the server action that creates a group. The superclass records the group's id and a copy
 * of the group. The body is the group serialized by the create-mode Gson. CREATOR and the private
 * constructor rebuild the action from the parcel layout that AbstractGroupAction defines.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.Group;
import app.gson.GsonFactory;

public class CreateGroupAction extends AbstractGroupAction {

    public CreateGroupAction(Group group) {
        super(Action.CREATE_GROUP, group);

        setBody(GsonFactory.getCreateGson().toJson(group));
    }

    private CreateGroupAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CreateGroupAction> CREATOR = new Parcelable.Creator<CreateGroupAction>() {
        @Override
        public CreateGroupAction createFromParcel(Parcel in) {
            return new CreateGroupAction(in);
        }

        @Override
        public CreateGroupAction[] newArray(int size) {
            return new CreateGroupAction[size];
        }
    };
}
