/*
 * Wraps the reply to a delta-data request, with the command fixed to Action.GET_DELTA_DATA in all
 * three constructors, together with the device, data stream, dashboard type, page type and page id
 * that locate where the delta applies. The constructors differ only in what reaches the
 * superclass: a status alone, a status with a JSON string, or a ValueDelta body. Each constructor
 * stores the five location fields unchanged.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.ValueDelta;

/**
 * Object that contains servers response body with ValueDelta object.
 */
public class ValueDeltaResponse extends BodyServerResponse<ValueDelta> {

    /**
     * These five fields come only from constructor arguments, never from the body, so the body
     * constructor keeps them even when body is null.
     */
    private final DashBoardType dashBoardType;
    private final PageType pageType;
    private final int pageId;
    private final int deviceId;
    private final int dataStreamId;

    public ValueDeltaResponse(int cmdId, short status, int deviceId, int dataStreamId,
                              DashBoardType dashBoardType,
                              PageType pageType, int pageId) {
        super(cmdId, status, Action.GET_DELTA_DATA);
        this.dashBoardType = dashBoardType;
        this.pageType = pageType;
        this.pageId = pageId;
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public ValueDeltaResponse(int cmdId, short status, String json, int deviceId, int dataStreamId,
                              DashBoardType dashBoardType,
                              PageType pageType, int pageId) {
        super(cmdId, status, Action.GET_DELTA_DATA, json, null);
        this.dashBoardType = dashBoardType;
        this.pageType = pageType;
        this.pageId = pageId;
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public ValueDeltaResponse(int cmdId, ValueDelta body, int deviceId, int dataStreamId,
                              DashBoardType dashBoardType,
                              PageType pageType, int pageId) {
        // Unlike the other two constructors, this one takes no status argument.
        super(cmdId, Action.GET_DELTA_DATA, body);
        this.dashBoardType = dashBoardType;
        this.pageType = pageType;
        this.pageId = pageId;
        this.deviceId = deviceId;
        this.dataStreamId = dataStreamId;
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
    }

    public PageType getPageType() {
        return pageType;
    }

    public int getPageId() {
        return pageId;
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public int getDeviceId() {
        return deviceId;
    }
}
