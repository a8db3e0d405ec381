/*
 * Holds the order id, device id and form item values used to fill a form. All three are final and
 * set once. The item array is stored and returned as the same reference, so callers share it.
 */
package com.zenbefen.android.model.protocol.dto;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;

/**
 * DTO object to fill a form
 */
public class FillFormDTO {

    private final long orderId;
    private final long deviceId;
    private final BaseFormValueItem[] itemValues;

    public FillFormDTO(long orderId, long deviceId, BaseFormValueItem[] itemValues) {
        this.orderId = orderId;
        this.deviceId = deviceId;
        this.itemValues = itemValues;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public BaseFormValueItem[] getItemValues() {
        return itemValues;
    }

    public long getOrderId() {
        return orderId;
    }
}
