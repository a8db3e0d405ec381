/*
 * Builds the edit action for a group template. It passes template.getId() and the template, which
 * GroupTemplateAction clones. The body is the template as JSON from the edit-mode Gson. A null
 * template fails at getId() before anything is stored. CREATOR restores the action from a parcel.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import app.gson.GsonFactory;

public class EditGroupTemplateAction extends GroupTemplateAction {

    public EditGroupTemplateAction(GroupTemplate template) {
        super(Action.EDIT_GROUP_TEMPLATE, template.getId(), template);

        setBody(GsonFactory.getEditGson().toJson(template));
    }

    private EditGroupTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EditGroupTemplateAction> CREATOR = new Parcelable.Creator<EditGroupTemplateAction>() {
        @Override
        public EditGroupTemplateAction createFromParcel(Parcel in) {
            return new EditGroupTemplateAction(in);
        }

        @Override
        public EditGroupTemplateAction[] newArray(int size) {
            return new EditGroupTemplateAction[size];
        }
    };
}
