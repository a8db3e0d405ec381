/*
 * Builds the server action that removes a data stream from a product, sending both ids as JSON
 * numbers in the body.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;

import com.google.gson.JsonObject;

public class DeleteProductDataStreamAction extends AbstractProductDataStreamAction {

    public DeleteProductDataStreamAction(int productId, int dataStreamId) {
        // Uses the id-only parent constructor, so getDataStream returns null for this action while
        // getDataStreamId returns the given id.
        super(Action.DELETE_PRODUCT_DATASTREAM, productId, dataStreamId);

        JsonObject body = new JsonObject();
        body.addProperty("productId", productId);
        body.addProperty("dataStreamId", dataStreamId);

        this.setBody(body.toString());
    }

    /**
     * Both ids are restored through the parent constructor chain.
     */
    private DeleteProductDataStreamAction(Parcel in) {
        super(in);
    }

    public static final Creator<DeleteProductDataStreamAction> CREATOR = new Creator<DeleteProductDataStreamAction>() {
        @Override
        public DeleteProductDataStreamAction createFromParcel(Parcel in) {
            return new DeleteProductDataStreamAction(in);
        }

        @Override
        public DeleteProductDataStreamAction[] newArray(int size) {
            return new DeleteProductDataStreamAction[size];
        }
    };
}
