/*
 * Wraps the reply to the page dashboard request. It holds a Page body plus the template id, page
 * id, page type and device id that the request named. When a page arrives, the constructor
 * rewrites its widgets: every widget is pointed at the device, the page's widget data streams are
 * applied to them, and widgets of the not supported type are dropped. The id fields are kept on
 * every path, so the reply can be matched even on failure.
 */
package com.zenbefen.android.model.protocol.response.page;

import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class PageDashboardResponse extends BodyServerResponse<Page> {

    private final long templateId;
    private final int pageId;
    private final PageType pageType;
    private final int deviceId;

    public PageDashboardResponse(int messageId, short status, long templateId, int pageId,
                                 PageType pageType, int deviceId) {
        super(messageId, status, Action.GET_PAGE_DASHBOARD);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.deviceId = deviceId;
    }

    public PageDashboardResponse(int messageId, short status, String errorMessage, long templateId, int pageId,
                                 PageType pageType, int deviceId) {
        super(messageId, status, Action.GET_PAGE_DASHBOARD, errorMessage, null);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.deviceId = deviceId;
    }

    public PageDashboardResponse(int messageId, Page page, long templateId, int pageId,
                                 PageType pageType, int deviceId) {
        super(messageId, Action.GET_PAGE_DASHBOARD, page);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
        this.deviceId = deviceId;
        // A null page skips the widget steps and leaves only the ids.
        if (page != null) {
            //setting the device as target id of all widgets
            page.getWidgets().forceTargetId(deviceId);

            // Runs between forcing the target id and removing unsupported widgets, so it sees
            // every widget, including ones removed next.
            page.getWidgets().apply(page.getWidgetDataStreams());

            //remove all unsupported widgets
            page.getWidgets().removeByType(WidgetType.NOT_SUPPORTED);
        }
    }

    public int getDeviceId() {
        return deviceId;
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

}
