package com.zenbefen.android.model.protocol.response.tracking;

import com.zenbefen.android.model.core.tracking.Order;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Order list of a tour, tagged with the tour id it was requested for, also when it failed.
 */
public class OrderListResponse extends BodyServerResponse<Order[]> {

    private final long tourId;

    public OrderListResponse(int messageId, short code, short actionId, String errorMessage, long tourId) {
        super(messageId, code, actionId, errorMessage, null);
        this.tourId = tourId;
    }

    public OrderListResponse(int messageId, short code, short actionId, long tourId) {
        super(messageId, code, actionId);
        this.tourId = tourId;
    }

    public OrderListResponse(int messageId, short actionId, Order[] body, long tourId) {
        super(messageId, actionId, body);
        this.tourId = tourId;
    }

    public long getTourId() {
        return tourId;
    }
}
