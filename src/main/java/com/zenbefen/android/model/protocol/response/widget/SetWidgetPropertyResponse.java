/*
 * Pooled reply confirming that a widget property was set, tagged SET_WIDGET_PROPERTY with code OK
 * and built on AbstractErrorServerResponse. The obtain factories either reuse a queued instance by
 * overwriting every field except deviceId, or construct a new one. release puts the instance back
 * into the shared queue. obtain never sets deviceId; it is filled in through setDeviceId, so
 * callers that need it must set it again on each reuse.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.AbstractErrorServerResponse;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SetWidgetPropertyResponse extends AbstractErrorServerResponse {

    /**
     * Unbounded concurrent queue shared by all threads. obtain polls it and release offers to it.
     */
    private static final AbstractQueue<SetWidgetPropertyResponse> responses = new ConcurrentLinkedQueue<>();

    private DashBoardType dashBoardType;
    private int deviceId;
    private int pageId;
    private PageType pageType;
    private WidgetProperty property;
    private String value;
    private int widgetId;

    private SetWidgetPropertyResponse(int messageId, DashBoardType dashBoardType, int widgetId, WidgetProperty property, String value, PageType pageType, int pageId) {
        super(messageId, ServerResponse.OK, Action.SET_WIDGET_PROPERTY);
        this.dashBoardType = dashBoardType;
        this.widgetId = widgetId;
        this.property = property;
        this.value = value;
        this.pageType = pageType;
        this.pageId = pageId;
    }

    /**
     * On reuse, fields are assigned directly, since only deviceId has a setter.
     */
    public static SetWidgetPropertyResponse obtain(int messageId, DashBoardType dashBoardType, int widgetId, WidgetProperty property, String value, PageType pageType, int pageId) {
        SetWidgetPropertyResponse response = responses.poll();
        if (response == null) {
            response = new SetWidgetPropertyResponse(messageId, dashBoardType, widgetId, property, value, pageType, pageId);
        } else {
            response.setMessageId(messageId);
            response.dashBoardType = dashBoardType;
            response.widgetId = widgetId;
            response.property = property;
            response.value = value;
            response.pageType = pageType;
            response.pageId = pageId;
        }
        return response;
    }

    public static SetWidgetPropertyResponse obtain(int messageId, DashBoardType dashBoardType, int widgetId, WidgetProperty property, String value) {
        // Shorter form for replies without a page. pageType becomes null and pageId becomes -1.
        return obtain(messageId, dashBoardType, widgetId, property, value, null, -1);
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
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

    public WidgetProperty getProperty() {
        return property;
    }

    public String getValue() {
        return value;
    }

    public int getWidgetId() {
        return widgetId;
    }

    @Override
    public void release() {
        super.release();
        // No field is cleared, so value and property keep their last contents until the next
        // obtain overwrites them.
        responses.offer(this);
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
