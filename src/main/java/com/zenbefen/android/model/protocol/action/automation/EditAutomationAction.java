/*
 * Builds the server request that edits an existing automation. The whole Automation is serialized
 * to a JSON tree with the shared Gson instance, and an is24Hours flag is added when the tree is an
 * object. Only the superclass state is parceled; the automation and flag live only in the body.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonElement;

import app.gson.GsonFactory;

public class EditAutomationAction extends ServerAction {

    public static final Parcelable.Creator<EditAutomationAction> CREATOR = new Parcelable.Creator<EditAutomationAction>() {
        @Override
        public EditAutomationAction createFromParcel(Parcel source) {
            return new EditAutomationAction(source);
        }

        @Override
        public EditAutomationAction[] newArray(int size) {
            return new EditAutomationAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the superclass is written, so the parcel constructor reads nothing more.
        super.writeToParcel(dest, flags);
    }

    public EditAutomationAction(Automation automation, boolean is24Hours) {
        super(Action.EDIT_AUTOMATION);

        JsonElement bodyJson = GsonFactory.toJsonTree(GsonFactory.getGson(), automation);
        // A tree that is not a JSON object is sent as is, without the flag.
        if (bodyJson.isJsonObject()) {
            bodyJson.getAsJsonObject().addProperty("is24Hours", is24Hours);
        }

        setBody(bodyJson.toString());
    }

    private EditAutomationAction(Parcel source) {
        super(source);
    }
}
