/*
 * Holds the reply to one widget command, pairing the status and command code with the dashboard
 * type, template id, page id, page type, widget id and widget object. These fields tell the
 * receiver which widget and which screen the reply refers to. The two constructors store the same
 * six fields and differ only in passing a description string to AbstractErrorServerResponse.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;

/**
 * Object that contains servers response with Widget object.
 */
public class WidgetResponse extends AbstractErrorServerResponse {

    private final DashBoardType dashBoardType;
    private final long templateId;
    private final int pageId;
    private final PageType pageType;
    private final int widgetId;
    /**
     * Stored separately from widgetId, so the id is still available if no widget object was
     * supplied.
     */
    private final Widget widget;

    public WidgetResponse(int cmdId, short status, short cmd,
                          DashBoardType dashBoardType,
                          long templateId, int pageId, PageType pageType,
                          int widgetId, Widget widget) {
        super(cmdId, status, cmd);
        this.dashBoardType = dashBoardType;
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.widgetId = widgetId;
        this.widget = widget;
    }

    /**
     * Use this form when the reply carries a description alongside its status; every other field
     * is stored the same way.
     */
    public WidgetResponse(int cmdId, short status, short cmd, String description,
                          DashBoardType dashBoardType,
                          long templateId, int pageId, PageType pageType,
                          int widgetId, Widget widget) {
        super(cmdId, status, cmd, description);
        this.dashBoardType = dashBoardType;
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.widgetId = widgetId;
        this.widget = widget;
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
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

    public Widget getWidget() {
        return widget;
    }

    public int getWidgetId() {
        return widgetId;
    }

}
