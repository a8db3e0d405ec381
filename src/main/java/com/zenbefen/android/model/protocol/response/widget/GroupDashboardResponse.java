/*
 * Carries the reply to a group dashboard request as a GroupTemplate body tagged
 * Action.GET_GROUP_DASHBOARD, together with the requested group id. The error and code-only
 * constructors pass no body. The dashboard constructor retargets the dashboard's widgets to the
 * group and strips the unsupported ones.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class GroupDashboardResponse extends BodyServerResponse<GroupTemplate> {

    private final int groupId;

    public GroupDashboardResponse(int currentUserBoardRequsetId, short responseCode, String errorText, int groupId) {
        super(currentUserBoardRequsetId, responseCode, Action.GET_GROUP_DASHBOARD, errorText, null);
        this.groupId = groupId;
    }

    public GroupDashboardResponse(int currentUserBoardRequsetId, short responseCode, int groupId) {
        super(currentUserBoardRequsetId, responseCode, Action.GET_GROUP_DASHBOARD);
        this.groupId = groupId;
    }

    public GroupDashboardResponse(int currentUserBoardRequsetId, GroupTemplate dashboard, int groupId) {
        super(currentUserBoardRequsetId, Action.GET_GROUP_DASHBOARD, dashboard);
        this.groupId = groupId;

        // Bind all widgets to this group and drop the unsupported ones
        if (dashboard != null) {
            // No data streams are applied here, unlike the device dashboard. A null dashboard
            // skips both steps.
            dashboard.getWidgets().forceTargetId(groupId);
            dashboard.getWidgets().removeByType(WidgetType.NOT_SUPPORTED);
        }
    }

    public int getGroupId() {
        return groupId;
    }

}
