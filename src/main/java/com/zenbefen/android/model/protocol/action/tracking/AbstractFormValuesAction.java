/*
 * Base for form-related server actions that carry an order id and a device id. It stores both,
 * exposes them through instance getters and through static readers that return -1 for other action
 * types, and appends them to the parcel after the ServerAction state. Subclasses supply their own
 * body and Creator.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

public abstract class AbstractFormValuesAction extends ServerAction {

    private final long orderId;
    private final long deviceId;

    public AbstractFormValuesAction(short type, long orderId, long deviceId) {
        super(type);
        this.orderId = orderId;
        this.deviceId = deviceId;
    }

    public static long getDeviceId(ServerAction action) {
        if (action instanceof AbstractFormValuesAction) {
            return ((AbstractFormValuesAction) action).deviceId;
        }
        return -1;
    }

    public static long getOrderId(ServerAction action) {
        if (action instanceof AbstractFormValuesAction) {
            return ((AbstractFormValuesAction) action).orderId;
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
        dest.writeLong(this.orderId);
        dest.writeLong(this.deviceId);
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * Reads in the same order writeToParcel writes them, orderId before deviceId.
     */
    protected AbstractFormValuesAction(Parcel in) {
        super(in);
        this.orderId = in.readLong();
        this.deviceId = in.readLong();
    }

}
