/*
 * Wraps the reply to the products request: a Product array body on success, or a status with an
 * optional error message when it fails.
 */
package com.zenbefen.android.model.protocol.response.organization.product;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class ProductListResponse extends BodyServerResponse<Product[]> {

    public ProductListResponse(int messageId, short status) {
        super(messageId, status, Action.GET_PRODUCTS);
    }

    public ProductListResponse(int messageId, short status, String errorMessage) {
        super(messageId, status, Action.GET_PRODUCTS, errorMessage, null);
    }

    /**
     * Success form: the status is left to BodyServerResponse.
     */
    public ProductListResponse(int messageId, Product[] products) {
        super(messageId, Action.GET_PRODUCTS, products);
    }
}
