/*
 * Creates a widget on a tile template or on a template page. The two factories choose the
 * dashboard type, and the tile form passes pageId -1 with no page type. The constructor hands the
 * addressing to AbstractWidgetAction, keeps a widget copy, and builds a JSON body with
 * requestType, templateId, the page fields (for PAGE only) and the widget tree. The widget is
 * parceled after the superclass fields.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;
import app.gson.GsonFactory;

public class CreateWidgetAction extends AbstractWidgetAction {

    /**
     * Hides the broader lookup in AbstractWidgetAction and matches only this class; any other
     * action gives null.
     */
    public static Widget getWidget(ServerAction action) {
        if (action instanceof CreateWidgetAction) {
            CreateWidgetAction widgetAction = (CreateWidgetAction) action;
            return widgetAction.getWidget();
        }
        return null;
    }

    public static CreateWidgetAction newCreatePageWidgetAction(long templateId, int pageId, PageType pageType, Widget widget) {
        return new CreateWidgetAction(DashBoardType.PAGE, templateId, pageId, pageType, widget);
    }

    public static CreateWidgetAction newCreateTileTemplateWidgetAction(long templateId, Widget widget) {
        return new CreateWidgetAction(DashBoardType.TILE, templateId, -1, null, widget);
    }

    protected CreateWidgetAction(DashBoardType dashBoardType, long templateId, int pageId, PageType pageType, Widget widget) {
        // widget.getId() is read here, so the widget must be non-null.
        super(Action.CREATE_WIDGET, dashBoardType, templateId, pageId, pageType, widget.getId());
        this.widget = widget.createFullCopyWithValue();

        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.addProperty("requestType", dashBoardType.requestType())
                .addNumber("templateId", templateId);
        // For a PAGE action with templateId 5, pageId 2 and no page type, the body holds
        // requestType, "templateId":5, "pageId":2 and the widget, with no pageType key. A TILE
        // body never carries page fields.
        if (dashBoardType == DashBoardType.PAGE) {
            builder.addNumber("pageId", pageId);
            if (pageType != null) {
                builder.addProperty("pageType", pageType.name());
            }
        }
        // The JSON tree comes from the passed widget, not from the stored copy.
        builder.add("widget", GsonFactory.toJsonTree(GsonFactory.gson(), widget));

        setBody(
                builder.build().toString()
        );
    }

    private final Widget widget;

    public Widget getWidget() {
        return widget;
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    public static final Parcelable.Creator<CreateWidgetAction> CREATOR = new Parcelable.Creator<CreateWidgetAction>() {
        public CreateWidgetAction createFromParcel(Parcel in) {
            return new CreateWidgetAction(in);
        }

        public CreateWidgetAction[] newArray(int size) {
            return new CreateWidgetAction[size];
        }
    };

    protected CreateWidgetAction(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel, which appends the widget after the
        // addressing fields.
        widget = in.readParcelable(Widget.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(widget, flags);
    }

}
