/*
 * Creates a widget in a group template. The superclass stores the template id and a widget copy,
 * and the body pairs the template id with the widget's Gson JSON through HardwareMessage.create.
 * The widget type is also kept in a separate field and parceled last, with -1 standing for null.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;

import app.gson.GsonFactory;

public class CreateGroupWidgetAction extends AbstractGroupWidgetAction {

    public CreateGroupWidgetAction(long templateId, Widget widget) {
        super(Action.CREATE_GROUP_WIDGET, templateId, widget);

        // Taken from the passed widget, not from the copy the superclass stored.
        this.widgetType = widget.getType();

        // Serializes the caller's widget, not the superclass's copy.
        String jsonWidget = GsonFactory.gson().toJson(widget);
        setBody(HardwareMessage.create(templateId, jsonWidget));
    }

    private final WidgetType widgetType;

    public WidgetType getWidgetType() {
        return widgetType;
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    public static final Parcelable.Creator<CreateGroupWidgetAction> CREATOR = new Parcelable.Creator<CreateGroupWidgetAction>() {
        public CreateGroupWidgetAction createFromParcel(Parcel in) {
            return new CreateGroupWidgetAction(in);
        }

        public CreateGroupWidgetAction[] newArray(int size) {
            return new CreateGroupWidgetAction[size];
        }
    };

    private CreateGroupWidgetAction(Parcel in) {
        super(in);
        int ordinal = in.readInt();
        // -1 maps back to null, mirroring writeToParcel; any other value indexes
        // WidgetType.values().
        widgetType = ordinal == -1 ? null : WidgetType.values()[ordinal];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(widgetType == null ? -1 : widgetType.ordinal());
    }

}
