/*
 * Asks the server to set one property of a widget to a text value. The body is a hardware message
 * holding the widget id, the property's toString() and the value. The target id is kept only on
 * the action and in the parcel, and is read back through its getter.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

public class SetWidgetPropertyAction extends ServerAction {

    public static final Parcelable.Creator<SetWidgetPropertyAction> CREATOR = new Parcelable.Creator<SetWidgetPropertyAction>() {
        @Override
        public SetWidgetPropertyAction createFromParcel(Parcel in) {
            return new SetWidgetPropertyAction(in);
        }

        @Override
        public SetWidgetPropertyAction[] newArray(int size) {
            return new SetWidgetPropertyAction[size];
        }
    };

    private final int targetId;
    private final int widgetId;
    private final String value;
    private final WidgetProperty property;

    public WidgetProperty getProperty() {
        return property;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getValue() {
        return value;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public SetWidgetPropertyAction(int targetId, int widgetId, WidgetProperty property, String value) {
        super(Action.SET_WIDGET_PROPERTY);
        this.targetId = targetId;
        this.widgetId = widgetId;
        this.property = property;
        this.value = value;
        // property must not be null, because toString() is called on it here and its ordinal is
        // written when parcelling.
        setBody(HardwareMessage.create(1, widgetId, property.toString(), value));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(targetId);
        dest.writeInt(widgetId);
        dest.writeString(value);
        dest.writeInt(property.ordinal());
    }

    private SetWidgetPropertyAction(Parcel in) {
        super(in);
        this.targetId = in.readInt();
        this.widgetId = in.readInt();
        this.value = in.readString();
        // Reads in the same order writeToParcel wrote. The property is looked up by ordinal in
        // WidgetProperty.values(), so the enum order must match at write and read time.
        this.property =  WidgetProperty.values()[in.readInt()];
    }
}
