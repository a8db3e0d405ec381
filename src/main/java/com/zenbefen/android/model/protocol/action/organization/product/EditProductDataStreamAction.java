/*
 * Builds the server action that edits a product's data stream. Apart from the
 * EDIT_PRODUCT_DATASTREAM code, it fills the same body as the create action: the product id plus
 * the stream converted with the model Gson.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class EditProductDataStreamAction extends AbstractProductDataStreamAction {
    public EditProductDataStreamAction(int productId, DataStream dataStream) {
        // The stream-based parent constructor calls dataStream.getId(), so a null stream fails
        // before any body is built.
        super(Action.EDIT_PRODUCT_DATASTREAM, productId, dataStream);

        JsonObject body = new JsonObject();
        body.addProperty("productId", productId);
        body.add("dataStream", GsonFactory.toJsonTree(GsonFactory.getModelGson(), dataStream));

        this.setBody(body.toString());
    }

    private EditProductDataStreamAction(Parcel in) {
        super(in);
    }

    public static final Creator<EditProductDataStreamAction> CREATOR = new Creator<EditProductDataStreamAction>() {
        @Override
        public EditProductDataStreamAction createFromParcel(Parcel in) {
            return new EditProductDataStreamAction(in);
        }

        @Override
        public EditProductDataStreamAction[] newArray(int size) {
            return new EditProductDataStreamAction[size];
        }
    };
}
