/*
 * Extends the product action with a data stream id and an optional DataStream, so callers can
 * recover both from a plain ServerAction through the static getters. The parcel holds, in order,
 * ServerAction state, the product id, the data stream id and then the stream, which may be null.
 * The reading constructor must follow that exact order.
 */
package com.zenbefen.android.model.protocol.action.organization.product;

import android.os.Build;
import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractProductDataStreamAction extends AbstractProductAction {

    private final int dataStreamId;
    private final DataStream dataStream;

    public AbstractProductDataStreamAction(short action, int productId, int dataStreamId) {
        super(action, productId);
        this.dataStreamId = dataStreamId;
        this.dataStream = null;
    }

    /**
     * Takes the id from the stream and keeps the result of DataStream.copy rather than the
     * caller's reference. A null stream throws a NullPointerException at getId.
     */
    public AbstractProductDataStreamAction(short action, int productId, DataStream dataStream) {
        super(action, productId);
        this.dataStreamId = dataStream.getId();
        this.dataStream = DataStream.copy(dataStream);
    }

    public int getDataStreamId() {
        return dataStreamId;
    }

    public static int getDataStreamId(ServerAction serverAction) {
        if (serverAction instanceof AbstractProductDataStreamAction) {
            AbstractProductDataStreamAction orgAction = (AbstractProductDataStreamAction) serverAction;
            return orgAction.dataStreamId;
        }
        return -1;
    }

    /**
     * Yields null both for other action types and for actions built with the id-only constructor,
     * where the stream field is null.
     */
    public static DataStream getDataStream(ServerAction serverAction) {
        if (serverAction instanceof AbstractProductDataStreamAction) {
            AbstractProductDataStreamAction orgAction = (AbstractProductDataStreamAction) serverAction;
            return orgAction.dataStream;
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.dataStreamId);
        dest.writeParcelable(this.dataStream, flags);
    }

    protected AbstractProductDataStreamAction(Parcel in) {
        super(in);
        this.dataStreamId = in.readInt();
        // From Android 13 (TIRAMISU) the typed readParcelable overload is used; older releases
        // fall back to the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.dataStream = in.readParcelable(DataStream.class.getClassLoader(), DataStream.class);
        } else {
            this.dataStream = in.readParcelable(DataStream.class.getClassLoader());
        }
    }
}
