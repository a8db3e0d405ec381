package com.zenbefen.android.model.protocol.response.organization.product;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.BodyServerResponse;

/**
 * Product list response for command 226; only the success constructor sets the array body.
 */
public class ProductListResponse extends BodyServerResponse<Product[]> {

    public ProductListResponse(int messageId, short status) {
        super(messageId, status, (short) 226);
    }

    public ProductListResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, (short) 226, errorMessage, null);
    }

    public ProductListResponse(int messageId, Product[] products) {
        super(messageId, (short) 226, products);
    }
}
