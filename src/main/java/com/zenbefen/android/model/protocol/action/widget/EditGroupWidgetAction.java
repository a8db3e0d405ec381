/*
 * Edits a widget in a group template. The superclass keeps the template id and a widget copy, and
 * the body is the widget's Gson JSON alone. Unlike CreateGroupWidgetAction, the template id is not
 * written into the body, and no extra state is parceled.
 */
package com.zenbefen.android.model.protocol.action.widget;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.Widget;

import app.gson.GsonFactory;

public class EditGroupWidgetAction extends AbstractGroupWidgetAction {

    public EditGroupWidgetAction(long templateId, Widget widget) {
        super(Action.EDIT_GROUP_WIDGET, templateId, widget);

        // Serializes the caller's widget, not the superclass's copy.
        String jsonWidget = GsonFactory.gson().toJson(widget);
        setBody(jsonWidget);
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    public static final Parcelable.Creator<EditGroupWidgetAction> CREATOR = new Parcelable.Creator<EditGroupWidgetAction>() {
        public EditGroupWidgetAction createFromParcel(Parcel in) {
            return new EditGroupWidgetAction(in);
        }

        public EditGroupWidgetAction[] newArray(int size) {
            return new EditGroupWidgetAction[size];
        }
    };

    private EditGroupWidgetAction(Parcel in) {
        super(in);
    }

}
