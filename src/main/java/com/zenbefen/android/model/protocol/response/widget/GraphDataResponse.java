/*
 * Reply to a graph data request for a device (GET_GRAPH_DATA) or a group (GET_GROUP_GRAPH_DATA),
 * always built with ServerResponse.OK. Each constructor copies the identifying fields out of the
 * action that triggered it, so the receiver can match the data to a widget, period and page
 * without holding on to the request. The constructors that carry data delegate to the no-data ones
 * with isNoData false and then attach the GraphData. A null action sets targetId to -1 and leaves
 * the other copied fields at their defaults.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGraphDataAction;
import com.zenbefen.android.model.protocol.action.widget.graph.GetGroupGraphDataAction;
import com.zenbefen.android.model.protocol.dto.GraphData;

public final class GraphDataResponse extends ServerResponse {

    private DashBoardType dashBoardType;
    private GraphData data;
    private GraphPeriod graphPeriod;
    /**
     * The only field fixed at construction. The isNoData constructors never set data, so data
     * stays null on those replies.
     */
    private final boolean isNoData;
    private String message;
    /**
     * Starts at 0, so group replies and replies built from a null action report page 0.
     */
    private int page = 0;
    private int pageId;
    private PageType pageType;
    private int targetId;
    private int widgetId;

    public GraphDataResponse(int messageId, boolean isNoData, String message, GetGraphDataAction action) {
        super(messageId, ServerResponse.OK, Action.GET_GRAPH_DATA);
        this.isNoData = isNoData;
        this.message = message;

        // -1 stands for a missing action. Otherwise the device id becomes the target.
        this.targetId = action == null ? -1 : action.getDeviceId();
        if (action != null) {
            this.widgetId = action.getWidgetId();
            this.graphPeriod = action.getGraphPeriod();
            this.page = action.getPage();
            this.dashBoardType = action.getDashBoardType();
            this.pageId = action.getPageId();
            this.pageType = action.getPageType();
        }
    }

    /**
     * Group variant. targetId comes from the group id and dashBoardType is fixed to GROUP. page,
     * pageId and pageType are not copied, so they stay 0, 0 and null.
     */
    public GraphDataResponse(int messageId, boolean isNoData, String message, GetGroupGraphDataAction action) {
        super(messageId, ServerResponse.OK, Action.GET_GROUP_GRAPH_DATA);
        this.isNoData = isNoData;
        this.message = message;

        this.targetId = action == null ? -1 : action.getGroupId();
        if (action != null) {
            this.widgetId = action.getWidgetId();
            this.graphPeriod = action.getGraphPeriod();
            this.dashBoardType = DashBoardType.GROUP;
        }
    }

    /**
     * Works like the first constructor but takes no message, so message stays null.
     */
    public GraphDataResponse(int messageId, boolean isNoData, GetGraphDataAction action) {
        super(messageId, ServerResponse.OK, Action.GET_GRAPH_DATA);
        this.isNoData = isNoData;
        this.targetId = action == null ? -1 : action.getDeviceId();
        if (action != null) {
            this.widgetId = action.getWidgetId();
            this.graphPeriod = action.getGraphPeriod();
            this.page = action.getPage();
            this.dashBoardType = action.getDashBoardType();
            this.pageId = action.getPageId();
            this.pageType = action.getPageType();
        }
    }

    public GraphDataResponse(int messageId, GetGraphDataAction action, GraphData data) {
        // Delegates with isNoData false, so a reply built here is never flagged as empty. data is
        // attached after delegation.
        this(messageId, false, action);

        this.data = data;
        this.targetId = action == null ? -1 : action.getDeviceId();
    }

    public GraphDataResponse(int messageId, GetGroupGraphDataAction action, GraphData data) {
        // Passes a null message and isNoData false to the group constructor, then attaches data.
        this(messageId, false, null, action);

        this.data = data;
        this.targetId = action == null ? -1 : action.getGroupId();
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
    }

    public GraphData getData() {
        return data;
    }

    public GraphPeriod getGraphPeriod() {
        return graphPeriod;
    }

    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public PageType getPageType() {
        return pageType;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public boolean isNoData() {
        return isNoData;
    }
}
