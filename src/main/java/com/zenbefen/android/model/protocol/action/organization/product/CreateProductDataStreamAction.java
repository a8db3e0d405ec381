/*
 * Builds the server action that adds a data stream to a product. The parent keeps the product id,
 * the stream id and a copy of the stream, while the body carries the product id and the stream as
 * JSON.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class CreateProductDataStreamAction extends AbstractProductDataStreamAction {

    public CreateProductDataStreamAction(int productId, DataStream dataStream) {
        super(Action.CREATE_PRODUCT_DATASTREAM, productId, dataStream);

        JsonObject body = new JsonObject();
        body.addProperty("productId", productId);
        // The body is serialized from the caller's stream, not from the copy held by the parent;
        // both are taken from the same object at construction.
        body.add("dataStream", GsonFactory.toJsonTree(GsonFactory.getModelGson(), dataStream));

        this.setBody(body.toString());
    }

    private CreateProductDataStreamAction(Parcel in) {
        super(in);
    }

    public static final Creator<CreateProductDataStreamAction> CREATOR = new Creator<CreateProductDataStreamAction>() {
        @Override
        public CreateProductDataStreamAction createFromParcel(Parcel in) {
            return new CreateProductDataStreamAction(in);
        }

        @Override
        public CreateProductDataStreamAction[] newArray(int size) {
            return new CreateProductDataStreamAction[size];
        }
    };
}
