/*
 * Builds the server action that creates a product in an organization. The body is a JSON object
 * holding the org id and the product serialized with the model Gson. The class extends
 * ServerAction directly, so AbstractProductAction.getProductId returns -1 for it. Its parcel
 * overrides only delegate to the parent.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import android.os.Parcel;

import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import app.gson.GsonFactory;

public class CreateProductAction extends ServerAction {

    public CreateProductAction(int orgId, Product product) {
        super(Action.CREATE_PRODUCT);

        JsonObject body = new JsonObject();
        body.addProperty("orgId", orgId);
        // The product is converted with the model Gson instance, not the address Gson used for
        // invite addresses.
        body.add("product", GsonFactory.toJsonTree(GsonFactory.getModelGson(), product));

        this.setBody(body.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private CreateProductAction(Parcel in) {
        super(in);
    }

    public static final Creator<CreateProductAction> CREATOR = new Creator<CreateProductAction>() {
        @Override
        public CreateProductAction createFromParcel(Parcel in) {
            return new CreateProductAction(in);
        }

        @Override
        public CreateProductAction[] newArray(int size) {
            return new CreateProductAction[size];
        }
    };
}
