/*
 * Builds a GET_FORM request for one form id. The id is sent as formId in the JSON body and also
 * kept as a field, so a static reader and the parcel can carry it. It is written after the
 * ServerAction state and read back after super(in).
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class GetFormAction extends ServerAction {

    private final long formId;

    public GetFormAction(long formId) {
        super(Action.GET_FORM);
        this.formId = formId;
        JsonObjectBuilder body = new JsonObjectBuilder().put("formId", formId);
        setBody(body.build().toString());
    }

    /**
     * Returns -1 when the action is of another type, so any ServerAction may be passed in.
     */
    public static long getFormId(ServerAction action) {
        if (action instanceof GetFormAction) {
            return ((GetFormAction) action).formId;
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
        dest.writeLong(this.formId);
    }

    public long getFormId() {
        return formId;
    }

    /**
     * formId must be read after super(in) to match the order in writeToParcel.
     */
    protected GetFormAction(Parcel in) {
        super(in);
        this.formId = in.readLong();
    }

    public static final Parcelable.Creator<GetFormAction> CREATOR = new Parcelable.Creator<GetFormAction>() {
        @Override
        public GetFormAction createFromParcel(Parcel source) {
            return new GetFormAction(source);
        }

        @Override
        public GetFormAction[] newArray(int size) {
            return new GetFormAction[size];
        }
    };
}
