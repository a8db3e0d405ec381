/*
 * Carries a single Product body for a caller-chosen command, or a status and an optional error
 * message when that command fails.
 */
package com.zenbefen.android.model.protocol.response.organization.product;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class ProductResponse extends BodyServerResponse<Product> {

    /**
     * The command comes first here and is moved to last for the superclass call.
     */
    public ProductResponse(short command, int messageId, short status) {
        super(messageId, status, command);
    }

    public ProductResponse(short command, int messageId, short status, String errorMessage) {
        super(messageId, status, command, errorMessage, null);
    }

    public ProductResponse(short command, int messageId, Product product) {
        super(messageId, command, product);
    }

}
