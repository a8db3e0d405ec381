/*
 * Builds the server request that creates an automation. The whole Automation is serialized to a
 * JSON tree with the shared Gson instance, and an is24Hours flag is added when that tree is an
 * object. Neither the automation nor the flag is kept in a field, so a Parcel carries only the
 * superclass state.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonElement;

import app.gson.GsonFactory;

public class CreateAutomationAction extends ServerAction {

    public static final Parcelable.Creator<CreateAutomationAction> CREATOR = new Parcelable.Creator<CreateAutomationAction>() {
        @Override
        public CreateAutomationAction createFromParcel(Parcel source) {
            return new CreateAutomationAction(source);
        }

        @Override
        public CreateAutomationAction[] newArray(int size) {
            return new CreateAutomationAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields of its own are written, which matches the private parcel constructor reading
        // nothing after super(source).
        super.writeToParcel(dest, flags);
    }

    public CreateAutomationAction(Automation automation, boolean is24Hours) {
        super(Action.CREATE_AUTOMATION);

        JsonElement bodyJson = GsonFactory.toJsonTree(GsonFactory.getGson(), automation);
        // A tree that is not a JSON object is sent without the is24Hours flag.
        if (bodyJson.isJsonObject()) {
            bodyJson.getAsJsonObject().addProperty("is24Hours", is24Hours);
        }

        setBody(bodyJson.toString());
    }

    private CreateAutomationAction(Parcel source) {
        super(source);
    }
}
