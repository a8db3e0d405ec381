/*
 * Base class for server actions tied to one product. It holds the product id, appends it to the
 * parcel after ServerAction's own state, and reads it back in that same order, so the write and
 * read steps must stay matched.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractProductAction extends ServerAction {

    private final int productId;

    public AbstractProductAction(short action, int productId) {
        super(action);
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns -1 for any action that is not a product action, including null, since instanceof is
     * false for null.
     */
    public static int getProductId(ServerAction serverAction) {
        if (serverAction instanceof AbstractProductAction) {
            AbstractProductAction productAction = (AbstractProductAction) serverAction;
            return productAction.productId;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.productId);
    }

    protected AbstractProductAction(Parcel in) {
        super(in);
        this.productId = in.readInt();
    }
}
