/*
 * Deletes a widget from a group template by id alone. The superclass therefore holds no widget,
 * and its static getWidget and getWidgetId helpers return null and -1 for this action. No state is
 * added to the parcel.
 */
package com.zenbefen.android.model.protocol.action.widget;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

public class DeleteGroupWidgetAction extends AbstractGroupWidgetAction {

    public DeleteGroupWidgetAction(long templateId, int widgetId) {
        super(Action.DELETE_GROUP_WIDGET, templateId, widgetId);

        // For widgetId 42 the body is the text "42", not a JSON object.
        String jsonWidget = String.valueOf(widgetId);
        setBody(jsonWidget);
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    public static final Parcelable.Creator<DeleteGroupWidgetAction> CREATOR = new Parcelable.Creator<DeleteGroupWidgetAction>() {
        public DeleteGroupWidgetAction createFromParcel(Parcel in) {
            return new DeleteGroupWidgetAction(in);
        }

        public DeleteGroupWidgetAction[] newArray(int size) {
            return new DeleteGroupWidgetAction[size];
        }
    };

    private DeleteGroupWidgetAction(Parcel in) {
        super(in);
    }

}
