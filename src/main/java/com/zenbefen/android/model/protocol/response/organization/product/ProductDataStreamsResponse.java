/*
 * Wraps the reply to the product data streams request as a DataStream array body and keeps the
 * requested product id on success and failure alike.
 */
package com.zenbefen.android.model.protocol.response.organization.product;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Server response with product DataStreams objects
 */
public class ProductDataStreamsResponse extends BodyServerResponse<DataStream[]> {

    /**
     * Taken from the caller on every path rather than from the body, so it is set even when the
     * array is absent or empty.
     */
    private final int productId;

    public ProductDataStreamsResponse(int messageId, short status, int productId) {
        super(messageId, status, Action.GET_PRODUCT_DATA_STREAMS);
        this.productId = productId;
    }

    public ProductDataStreamsResponse(int messageId, short status, String errorMessage, int productId) {
        super(messageId, status, Action.GET_PRODUCT_DATA_STREAMS, errorMessage, null);
        this.productId = productId;
    }

    public ProductDataStreamsResponse(int messageId, DataStream[] dataStreams, int productId) {
        super(messageId, Action.GET_PRODUCT_DATA_STREAMS, dataStreams);
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

}
