/*
 * Pooled reply, tagged REFRESH_PAGE_WIDGET with code OK, naming a widget and a target to refresh.
 * Callers get instances from obtain, which reuses one from the shared concurrent queue or builds a
 * fresh one. release hands the instance back to that queue, so no reference to it may be kept
 * after the call.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RefreshPageWidgetResponse extends ServerResponse {

    private static final AbstractQueue<RefreshPageWidgetResponse> responses = new ConcurrentLinkedQueue<>();

    public static RefreshPageWidgetResponse[] EMPTY_ARRAY = new RefreshPageWidgetResponse[0];

    private int targetId;

    private int widgetId;

    private RefreshPageWidgetResponse(int messageId, int widgetId, int targetId) {
        super(messageId, ServerResponse.OK, Action.REFRESH_PAGE_WIDGET);
        this.widgetId = widgetId;
        this.targetId = targetId;
    }

    public static RefreshPageWidgetResponse obtain(int messageId, int widgetId, int targetId) {
        // A null from poll means the queue is empty, and only then is a new object created.
        RefreshPageWidgetResponse response = responses.poll();
        if (response == null) {
            response = new RefreshPageWidgetResponse(messageId, widgetId, targetId);
        } else {
            response.setMessageId(messageId);
            response.setWidgetId(widgetId);
            response.setTargetId(targetId);
        }
        return response;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    @Override
    public void release() {
        super.release();
        // Nothing is reset, since obtain reassigns messageId, widgetId and targetId whenever it
        // recycles an instance.
        responses.offer(this);
    }

    private void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setTargetId(int id) {
        this.targetId = id;
    }

}
