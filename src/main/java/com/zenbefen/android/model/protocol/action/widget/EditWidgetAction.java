package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.GsonFactory;
import app.gson.JsonObjectBuilder;

/**
 * Edit widget (dashboard for tile templates or widget for pages) action.
 */
public class EditWidgetAction extends AbstractWidgetAction {

    public static final Creator<EditWidgetAction> CREATOR = new Creator<EditWidgetAction>() {
        @Override
        public EditWidgetAction createFromParcel(Parcel in) {
            return new EditWidgetAction(in);
        }

        @Override
        public EditWidgetAction[] newArray(int size) {
            return new EditWidgetAction[size];
        }
    };

    /**
     * Returns null for any action that is not an EditWidgetAction, so callers can pass any server
     * action.
     */
    public static Widget getWidget(ServerAction action) {
        if (action instanceof EditWidgetAction) {
            return ((EditWidgetAction) action).getWidget();
        }
        return null;
    }

    /**
     * Creates action for editing page widget.
     * 
     * @param templateId target id for the page widget.
     * @param pageId target page id for the widget.
     * @param pageType target page type for the widget.
     * 
     * @return ready to server server action
     */
    public static EditWidgetAction newEditPageWidgetAction(long templateId, int pageId, PageType pageType, Widget widget) {
        return new EditWidgetAction(DashBoardType.PAGE, templateId, pageId, pageType, widget);
    }

    /**
     * Creates action for editing tile template dashboard.
     * 
     * @param templateId target id for the tile widget.
     *
     * @return ready to server server action
     */
    public static EditWidgetAction newEditTileTemplateWidgetAction(long templateId, Widget widget) {
        return new EditWidgetAction(DashBoardType.TILE, templateId, -1, null, widget);
    }

    private final Widget widget;

    protected EditWidgetAction(DashBoardType dashBoardType,
                               long templateId, int pageId, PageType pageType,
                               Widget widget) {
        // The id comes from the caller's widget, while the stored field holds a copy made in the
        // next step, so later edits to the caller's widget do not change the action.
        super(Action.EDIT_WIDGET, dashBoardType, templateId, pageId, pageType, widget.getId());

        this.widget = widget.createFullCopyWithValue();

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        // Both dashboard types always send requestType and templateId; tile actions pass pageId -1
        // and no page type, which are never written to the body.
        bodyBuilder.addString("requestType", dashBoardType.requestType())
                   .addNumber("templateId", templateId);
        if (dashBoardType == DashBoardType.PAGE) {
            bodyBuilder.addNumber("pageId", pageId);
            if (pageType != null) {
                bodyBuilder.addString("pageType", pageType.name());
            }
        }

        // The body serializes the caller's widget, not the copy kept in the field.
        bodyBuilder.add("widget", GsonFactory.toJsonTree(GsonFactory.getGson(), widget));

        setBody(bodyBuilder.build().toString());
    }

    public Widget getWidget() {
        return widget;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(widget, flags);
    }

    /**
     * Reads must follow writeToParcel order: superclass fields first, then the widget.
     */
    protected EditWidgetAction(Parcel in) {
        super(in);
        widget = in.readParcelable(Widget.class.getClassLoader());
    }
}
