/*
 * Pooled reply, tagged REFRESH_GROUP_WIDGET with code OK, naming one widget on one target to
 * refresh. obtain either takes a released instance from the shared concurrent queue and overwrites
 * messageId, widgetId and targetId, or constructs a new one. release returns the instance to the
 * queue, after which the caller must not keep using it.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RefreshGroupWidgetResponse extends ServerResponse {

    private static final AbstractQueue<RefreshGroupWidgetResponse> responses = new ConcurrentLinkedQueue<>();

    public static RefreshGroupWidgetResponse[] EMPTY_ARRAY = new RefreshGroupWidgetResponse[0];

    private int targetId;

    private int widgetId;

    private RefreshGroupWidgetResponse(int messageId, int widgetId, int targetId) {
        super(messageId, ServerResponse.OK, Action.REFRESH_GROUP_WIDGET);
        this.widgetId = widgetId;
        this.targetId = targetId;
    }

    public static RefreshGroupWidgetResponse obtain(int messageId, int widgetId, int targetId) {
        // poll returns null on an empty queue, and that is the only case that allocates a new
        // object.
        RefreshGroupWidgetResponse response = responses.poll();
        if (response == null) {
            response = new RefreshGroupWidgetResponse(messageId, widgetId, targetId);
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
        // No field is cleared here, because obtain overwrites messageId, widgetId and targetId on
        // every reuse.
        responses.offer(this);
    }

    private void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setTargetId(int id) {
        this.targetId = id;
    }

}
