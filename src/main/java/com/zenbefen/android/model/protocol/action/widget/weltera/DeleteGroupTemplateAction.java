/*
 * Builds the delete action for a group template from its id only, passing null so no template is
 * stored. The body is the id as a decimal string, so 1500 becomes "1500". After parceling,
 * getGroupTemplate still returns null.
 */
package com.zenbefen.android.model.protocol.action.widget.weltera;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

public class DeleteGroupTemplateAction extends GroupTemplateAction {

    public DeleteGroupTemplateAction(long groupTemplateId) {
        super(Action.DELETE_GROUP_TEMPLATE, groupTemplateId, null);

        setBody(String.valueOf(groupTemplateId));
    }

    private DeleteGroupTemplateAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DeleteGroupTemplateAction> CREATOR = new Parcelable.Creator<DeleteGroupTemplateAction>() {
        @Override
        public DeleteGroupTemplateAction createFromParcel(Parcel in) {
            return new DeleteGroupTemplateAction(in);
        }

        @Override
        public DeleteGroupTemplateAction[] newArray(int size) {
            return new DeleteGroupTemplateAction[size];
        }
    };
}
