/*
 * Carries the reply to a device dashboard request, tagged Action.GET_DEVICE_DASHBOARD, with a
 * TileTemplate body and the id of the device it answers. The first two constructors build error or
 * code-only replies that have no body. The third takes a dashboard and prepares its widget list
 * before the reply is handed on.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class DeviceDashboardResponse extends BodyServerResponse<TileTemplate> {

    /**
     * Stored apart from the body, so error replies that carry no dashboard still report which
     * device they answer.
     */
    private final int deviceId;

    public DeviceDashboardResponse(int currentUserBoardRequsetId, short responseCode, String errorText, int deviceId) {
        super(currentUserBoardRequsetId, responseCode, Action.GET_DEVICE_DASHBOARD, errorText, null);
        this.deviceId = deviceId;
    }

    public DeviceDashboardResponse(int currentUserBoardRequsetId, short responseCode, int deviceId) {
        super(currentUserBoardRequsetId, responseCode, Action.GET_DEVICE_DASHBOARD);
        this.deviceId = deviceId;
    }

    public DeviceDashboardResponse(int currentUserBoardRequsetId, TileTemplate dashboard, int deviceId) {
        super(currentUserBoardRequsetId, Action.GET_DEVICE_DASHBOARD, dashboard);
        this.deviceId = deviceId;

        // Bind all widgets to this device and drop the unsupported ones
        if (dashboard != null) {
            // The three steps run in order on the collection returned by getWidgets(): set targets
            // to deviceId, apply the dashboard's data streams, then remove NOT_SUPPORTED widgets.
            // A null dashboard skips all three.
            dashboard.getWidgets().forceTargetId(deviceId);
            dashboard.getWidgets().apply(dashboard.getWidgetDataStreams());
            dashboard.getWidgets().removeByType(WidgetType.NOT_SUPPORTED);
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

}
