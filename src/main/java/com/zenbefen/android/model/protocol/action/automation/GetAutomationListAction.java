/*
 * Builds the server request for the automation list, sending only the is24Hours flag in its body.
 * The flag is not stored in a field, so a Parcel carries only the superclass state.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class GetAutomationListAction extends ServerAction {

    public static final Parcelable.Creator<GetAutomationListAction> CREATOR = new Parcelable.Creator<GetAutomationListAction>() {
        @Override
        public GetAutomationListAction createFromParcel(Parcel source) {
            return new GetAutomationListAction(source);
        }

        @Override
        public GetAutomationListAction[] newArray(int size) {
            return new GetAutomationListAction[size];
        }
    };

    public GetAutomationListAction(boolean is24Hours) {
        super(Action.GET_AUTOMATIONS);

        // For example, is24Hours true gives the body {"is24Hours":true}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is24Hours", is24Hours);
        setBody(jsonObject.toString());
    }

    private GetAutomationListAction(Parcel source) {
        super(source);
    }
}
