/*
 * Purchase verification response whose body is a VerifyPaymentBody. Every constructor passes the
 * literal 13 as the superclass short where sibling responses pass an Action constant. Each one
 * also keeps the package name, SKU and token supplied by the caller, and the getters return them
 * unchanged, even for failed responses.
 */
package com.zenbefen.android.model.protocol.response.billing;

import com.zenbefen.android.model.protocol.BodyServerResponse;

public class VerifyPurchaseResponse extends BodyServerResponse<VerifyPaymentBody> {

    private final String packageName;
    private final String sku;
    private final String token;

    public VerifyPurchaseResponse(int messageId, short status, String packageName, final String sku, String token) {
        super(messageId, status, (short) 13);
        this.packageName = packageName;
        this.sku = sku;
        this.token = token;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    /**
     * Body form: 13 fills the slot that holds the Action constant in the sibling body responses,
     * and no status is passed.
     */
    public VerifyPurchaseResponse(int messageId, VerifyPaymentBody body, String packageName, final String sku, String token) {
        super(messageId, (short) 13, body);
        this.packageName = packageName;
        this.sku = sku;
        this.token = token;
    }

    public VerifyPurchaseResponse(int messageId, short status, String packageName, final String sku, String token, String errorMessage) {
        super(messageId, status, (short) 13, errorMessage, null);
        this.packageName = packageName;
        this.sku = sku;
        this.token = token;
    }
}
