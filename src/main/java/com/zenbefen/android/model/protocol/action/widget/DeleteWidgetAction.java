/*
 * Deletes a widget from a tile template or from a template page, addressed as in
 * CreateWidgetAction but sending only the widget id. The factories choose PAGE or TILE, and tile
 * deletes pass pageId -1 and a null page type. No fields are added, so AbstractWidgetAction
 * handles all the parceling.
 */
package com.zenbefen.android.model.protocol.action.widget;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;

import app.gson.JsonObjectBuilder;

public class DeleteWidgetAction extends AbstractWidgetAction {

    public static DeleteWidgetAction newDeletePageWidgetAction(long templateId, int pageId, PageType pageType, int widgetId) {
        return new DeleteWidgetAction(DashBoardType.PAGE, templateId, pageId, pageType, widgetId);
    }

    public static DeleteWidgetAction newDeleteTileTemplateWidgetAction(long templateId, int widgetId) {
        return new DeleteWidgetAction(DashBoardType.TILE, templateId, -1, null, widgetId);
    }

    protected DeleteWidgetAction(DashBoardType dashBoardType, long templateId, int pageId, PageType pageType, int widgetId) {
        super(Action.DELETE_WIDGET, dashBoardType, templateId, pageId, pageType, widgetId);

        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.addProperty("requestType", dashBoardType.requestType())
                .addNumber("templateId", templateId);
        // For a TILE delete of widget 9 in template 3, the body holds requestType, "templateId":3
        // and "widgetId":9, with no page fields.
        if (dashBoardType == DashBoardType.PAGE) {
            builder.addNumber("pageId", pageId);
            if (pageType != null) {
                builder.addProperty("pageType", pageType.name());
            }
        }
        // Unlike the create request, the widget is identified only by its id.
        builder.addNumber("widgetId", widgetId);

        setBody(
                builder.build().toString()
        );
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    public static final Parcelable.Creator<DeleteWidgetAction> CREATOR = new Parcelable.Creator<DeleteWidgetAction>() {
        public DeleteWidgetAction createFromParcel(Parcel in) {
            return new DeleteWidgetAction(in);
        }

        public DeleteWidgetAction[] newArray(int size) {
            return new DeleteWidgetAction[size];
        }
    };

    protected DeleteWidgetAction(Parcel in) {
        super(in);
    }

}
