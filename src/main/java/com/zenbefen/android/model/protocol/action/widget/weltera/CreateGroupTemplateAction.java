/*
 * Builds the create action for a group template. The id comes from template.getId(), and the
 * superclass keeps a clone of the template. The body is the template as JSON from the create-mode
 * Gson. CREATOR and the GroupTemplateAction Parcel constructor restore the id and the template
 * from a parcel.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import app.gson.GsonFactory;

public class CreateGroupTemplateAction extends GroupTemplateAction {

    public CreateGroupTemplateAction(GroupTemplate template) {
        super(Action.CREATE_GROUP_TEMPLATE, template.getId(), template);

        setBody(GsonFactory.getCreateGson().toJson(template));
    }

    private CreateGroupTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CreateGroupTemplateAction> CREATOR = new Parcelable.Creator<CreateGroupTemplateAction>() {
        @Override
        public CreateGroupTemplateAction createFromParcel(Parcel in) {
            return new CreateGroupTemplateAction(in);
        }

        @Override
        public CreateGroupTemplateAction[] newArray(int size) {
            return new CreateGroupTemplateAction[size];
        }
    };
}
