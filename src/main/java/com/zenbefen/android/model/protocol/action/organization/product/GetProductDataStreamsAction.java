/*
 * Builds the server action that fetches a product's data streams. The parent keeps the product id
 * and also handles restoring it from a parcel.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import com.zenbefen.android.model.protocol.Action;
import android.os.Parcel;

public class GetProductDataStreamsAction extends AbstractProductAction {

    public GetProductDataStreamsAction(int productId) {
        super(Action.GET_PRODUCT_DATA_STREAMS, productId);

        // The body is the bare decimal id, not JSON; for example, product 42 gives the body "42".
        this.setBody(String.valueOf(productId));
    }

    private GetProductDataStreamsAction(Parcel in) {
        super(in);
    }

    public static final Creator<GetProductDataStreamsAction> CREATOR = new Creator<GetProductDataStreamsAction>() {
        @Override
        public GetProductDataStreamsAction createFromParcel(Parcel in) {
            return new GetProductDataStreamsAction(in);
        }

        @Override
        public GetProductDataStreamsAction[] newArray(int size) {
            return new GetProductDataStreamsAction[size];
        }
    };
}
