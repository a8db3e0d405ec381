/*
 * Base for dashboard widget actions, addressed by dashboard type, template id, an optional page id
 * and page type, and a widget id. Static helpers pull each value from any ServerAction and return
 * fixed defaults for other types: TILE, -1, null, -1L and -1. Subclasses set the command and the
 * body. This class only stores the addressing fields and parcels them after ServerAction's data,
 * encoding enums by their ordinal.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractWidgetAction extends ServerAction {

    private final DashBoardType dashBoardType;
    private final long templateId;
    private final int pageId;
    private final PageType pageType;
    private final int widgetId;

    /**
     * Defaults to TILE rather than null for actions of other types, so callers always get a type
     * back.
     */
    public static DashBoardType getDashBoardType(ServerAction action) {
        if (action instanceof AbstractWidgetAction) {
            AbstractWidgetAction widgetAction = (AbstractWidgetAction) action;
            return widgetAction.getDashBoardType();
        }
        return DashBoardType.TILE;
    }

    public static int getPageId(ServerAction action) {
        if (action instanceof AbstractWidgetAction) {
            AbstractWidgetAction widgetAction = (AbstractWidgetAction) action;
            return widgetAction.getPageId();
        }
        return -1;
    }

    public static PageType getPageType(ServerAction action) {
        if (action instanceof AbstractWidgetAction) {
            AbstractWidgetAction widgetAction = (AbstractWidgetAction) action;
            return widgetAction.getPageType();
        }
        return null;
    }

    public static long getTemplateId(ServerAction action) {
        if (action instanceof AbstractWidgetAction) {
            AbstractWidgetAction widgetAction = (AbstractWidgetAction) action;
            return widgetAction.getTemplateId();
        }
        return -1L;
    }

    /**
     * Only CreateWidgetAction and EditWidgetAction are checked; any other action, including
     * DeleteWidgetAction, yields null.
     */
    public static Widget getWidget(ServerAction action) {
        if (action instanceof CreateWidgetAction) {
            CreateWidgetAction widgetAction = (CreateWidgetAction) action;
            return widgetAction.getWidget();
        } else if (action instanceof EditWidgetAction) {
            EditWidgetAction widgetAction = (EditWidgetAction) action;
            return widgetAction.getWidget();
        }
        return null;
    }

    public static int getWidgetId(ServerAction action) {
        if (action instanceof AbstractWidgetAction) {
            AbstractWidgetAction widgetAction = (AbstractWidgetAction) action;
            return widgetAction.getWidgetId();
        }
        return -1;
    }

    public AbstractWidgetAction(short commandID, DashBoardType dashBoardType, long templateId, int pageId, PageType pageType, int widgetId) {
        super(commandID);
        this.dashBoardType = dashBoardType;
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.widgetId = widgetId;
    }

    public int getPageId() {
        return pageId;
    }

    public PageType getPageType() {
        return pageType;
    }

    public long getTemplateId() {
        return templateId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
    }

    //----------------- PARCELABLE SUPPORT ----------------------

    protected AbstractWidgetAction(Parcel in) {
        super(in);
        // Decoding by ordinal ties the parcel format to enum declaration order, so reordering
        // DashBoardType or PageType constants changes what a parcel decodes to.
        dashBoardType = DashBoardType.values()[in.readInt()];
        templateId = in.readLong();
        pageId = in.readInt();
        int ordinal = in.readInt();
        // -1 marks a null pageType, as the tile factories pass; any negative value is read back as
        // null.
        if (ordinal < 0) {
            pageType = null;
        } else {
            pageType = PageType.values()[ordinal];
        }
        widgetId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dashBoardType.ordinal());
        dest.writeLong(templateId);
        dest.writeInt(pageId);
        // Null is written as -1 so the reader can tell it from ordinal 0; dashBoardType has no
        // such guard and must be non-null here.
        if (pageType == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(pageType.ordinal());
        }
        dest.writeInt(widgetId);
    }
}
