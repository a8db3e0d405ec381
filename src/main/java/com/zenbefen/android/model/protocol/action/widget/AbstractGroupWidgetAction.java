/*
 * Base for group-widget actions that carry a template id through AbstractGroupTemplateAction, plus
 * a widget id and an optional widget snapshot. One constructor stores a full widget copy; the
 * other keeps only the id and leaves the widget null. The static helpers read these values from
 * any ServerAction and fall back to null or -1 for other types. The parcel order is superclass
 * data, then the widget id, then the widget.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.widget.weltera.AbstractGroupTemplateAction;

public abstract class AbstractGroupWidgetAction extends AbstractGroupTemplateAction {

    private final int widgetId;
    private final Widget widget;

    /**
     * Returns null both for other action types and for actions built from an id alone.
     */
    public static Widget getWidget(ServerAction action) {
        if (action instanceof AbstractGroupWidgetAction) {
            AbstractGroupWidgetAction groupWidgetAction = (AbstractGroupWidgetAction) action;
            return groupWidgetAction.getWidget();
        }
        return null;
    }

    /**
     * Unlike the instance getWidgetId, this reads the id from the stored widget. An action built
     * from an id only therefore yields -1 here, even though its widgetId field is set.
     */
    public static int getWidgetId(ServerAction action) {
        if (action instanceof AbstractGroupWidgetAction) {
            AbstractGroupWidgetAction groupWidgetAction = (AbstractGroupWidgetAction) action;
            Widget widget = groupWidgetAction.getWidget();
            if (widget != null) {
                return widget.getId();
            }
        }
        return -1;
    }

    public AbstractGroupWidgetAction(short commandID, long templateId, Widget widget) {
        super(commandID, templateId);
        this.widgetId = widget.getId();
        // Keeps the result of createFullCopyWithValue rather than the caller's reference; widgetId
        // is read from the passed widget, which must be non-null.
        this.widget = widget.createFullCopyWithValue();
    }

    public AbstractGroupWidgetAction(short commandID, long templateId, int widgetId) {
        super(commandID, templateId);
        this.widgetId = widgetId;
        this.widget = null;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public Widget getWidget() {
        return widget;
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    protected AbstractGroupWidgetAction(Parcel in) {
        super(in);
        widgetId = in.readInt();
        // writeParcelable and readParcelable handle null, so the id-only form with a null widget
        // survives a round trip.
        widget = in.readParcelable(Widget.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(widgetId);
        dest.writeParcelable(widget, flags);
    }

}
