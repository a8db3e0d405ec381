package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerResponse;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Pooled reply, tagged REFRESH_TILE_WIDGET with code OK, that identifies one widget on a target
 * for refresh. obtain recycles an instance from the shared concurrent queue, rewriting messageId,
 * widgetId and targetId, or allocates a new one when the queue is empty. release offers the
 * instance back to the queue, and the caller must then stop using it.
 */
public final class RefreshTileWidgetResponse extends ServerResponse {

    private static final AbstractQueue<RefreshTileWidgetResponse> responses = new ConcurrentLinkedQueue<>();

    public static RefreshTileWidgetResponse[] EMPTY_ARRAY = new RefreshTileWidgetResponse[0];

    private int targetId;

    private int widgetId;

    private RefreshTileWidgetResponse(int messageId, int widgetId, int targetId) {
        super(messageId, ServerResponse.OK, Action.REFRESH_TILE_WIDGET);
        this.widgetId = widgetId;
        this.targetId = targetId;
    }

    public static RefreshTileWidgetResponse obtain(int messageId, int widgetId, int targetId) {
        // An empty queue makes poll return null, which is the single path that constructs an
        // object.
        RefreshTileWidgetResponse response = responses.poll();
        if (response == null) {
            response = new RefreshTileWidgetResponse(messageId, widgetId, targetId);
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
        // No cleanup is needed before pooling, because all three fields are rewritten by obtain on
        // reuse.
        responses.offer(this);
    }

    private void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setTargetId(int id) {
        this.targetId = id;
    }

}
