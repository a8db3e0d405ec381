/*
 * Base class for a handler of one widget type on one panel. It stores the panel identity, the
 * dashboard and page settings, and the action ids whose server responses it wants. It offers no-op
 * hooks for refresh, widget add and change, and server responses, which subclasses override.
 * getWidgetList finds this panel's widget list in the service's dashboard repository according to
 * the dashboard type.
 */
package app.dashboard.cache;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.ServerResponse;

/**
 * Handles widget events and server responses for one widget type on a panel.
 */
public abstract class WidgetHandler {

    private final int[] actionIds;
    private final long timestamp;
    private final DashBoardType dashBoardType;
    private final WidgetType widgetType;
    private final int panelId;
    private final PageType pageType;
    private final int pageIndex;

    public WidgetHandler(WidgetType type, DashBoardType dashBoardType, int panelId, long time, PageType pageType, int pageIndex, int[] actionIds) {
        this.widgetType = type;
        this.dashBoardType = dashBoardType;
        this.panelId = panelId;
        this.timestamp = time;
        this.pageType = pageType;
        this.pageIndex = pageIndex;
        // WidgetGroupHandler reads these ids once, while indexing handlers, so a null array
        // registers the handler for no responses.
        this.actionIds = actionIds;
    }

    /**
     * Called when the handlers of the panel are refreshed.
     *
     * @param zenbefenService the current service instance.
     */
    public void onRefresh(ZenbefenService zenbefenService) {
        // no-op
    }

    public int[] getActionIds() {
        return actionIds;
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    protected PageType getPageType() {
        return pageType;
    }

    protected int getPanelId() {
        return panelId;
    }

    protected long getTimestamp() {
        return timestamp;
    }

    /**
     * GROUP panels read from the shared lists, PAGE panels use the per-page lookup, and every
     * other type reads the plain widget lists, all keyed by panel id. Returns null when the
     * dashboard type is null, or when a PAGE panel has no page type.
     */
    protected WidgetList getWidgetList(ZenbefenService service) {
        DashBoardType dashBoardType = getDashBoardType();

        if (dashBoardType == null) {
            return null;
        }

        WidgetList widgets;
        switch (dashBoardType) {
            case GROUP: {
                widgets = service.dashboardRepository.getSharedLists().get(getPanelId());
                break;
            }
            case PAGE: {
                PageType pageType = getPageType();
                if (pageType == null) {
                    return null;
                }
                widgets = service.dashboardRepository.getWidgetList(getPanelId(), getPageIndex(), pageType);
                break;
            }
            default: {
                widgets = service.dashboardRepository.getWidgetLists().get(getPanelId());
            }
        }
        return widgets;
    }

    public void onWidgetAdded(ZenbefenService zenbefenService, Widget widget) {
        // no-op
    }

    public void onWidgetChanged(ZenbefenService zenbefenService, Widget widget) {
        // no-op
    }

    /**
     * Allows reaction to server responses and adjust internal state based on
     * incoming data.
     *
     * @param zenbefenService the current service instance.
     * @param response     the incoming response.
     */
    public void onServerResponse(ZenbefenService zenbefenService, ServerResponse response) {
        // no-op
    }
}
