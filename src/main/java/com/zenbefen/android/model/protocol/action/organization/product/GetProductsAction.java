/*
 * Builds the server action that lists products. It carries only the GET_PRODUCTS code and sets no
 * body, and its parcel overrides merely delegate, so ServerAction holds all its state.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetProductsAction extends ServerAction {

    public GetProductsAction() {
        // No setBody call is made, so the body is whatever ServerAction holds by default.
        super(Action.GET_PRODUCTS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private GetProductsAction(Parcel in) {
        super(in);
    }

    public static final Creator<GetProductsAction> CREATOR = new Creator<GetProductsAction>() {
        @Override
        public GetProductsAction createFromParcel(Parcel in) {
            return new GetProductsAction(in);
        }

        @Override
        public GetProductsAction[] newArray(int size) {
            return new GetProductsAction[size];
        }
    };
}
