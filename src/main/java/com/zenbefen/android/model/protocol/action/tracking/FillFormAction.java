/*
 * Builds a FILL_FORM request by wrapping the order id, device id and form values in a FillFormDTO
 * and turning it into JSON with the Gson from GsonFactory. AbstractFormValuesAction also keeps the
 * two ids.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.dto.FillFormDTO;

import app.gson.GsonFactory;

public class FillFormAction extends AbstractFormValuesAction {

    public FillFormAction(long orderId, long deviceId, BaseFormValueItem[] formValues) {
        super(Action.FILL_FORM, orderId, deviceId);

        FillFormDTO fillFormDTO = new FillFormDTO(orderId, deviceId, formValues);
        setBody(GsonFactory.gson().toJson(fillFormDTO));
    }

    /**
     * Only the ids come back from the parcel, because formValues are never stored as a field of
     * this object.
     */
    protected FillFormAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FillFormAction> CREATOR = new Parcelable.Creator<FillFormAction>() {
        @Override
        public FillFormAction createFromParcel(Parcel source) {
            return new FillFormAction(source);
        }

        @Override
        public FillFormAction[] newArray(int size) {
            return new FillFormAction[size];
        }
    };
}
