/*
 * Builds a server request that runs one automation by id. The constructor puts the id into a JSON
 * body and keeps it in a field. The field is parceled after the superclass state and read back in
 * that same order, so the id is still available after unparceling.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class ExecuteAutomationAction extends ServerAction {

    public static final Parcelable.Creator<ExecuteAutomationAction> CREATOR = new Parcelable.Creator<ExecuteAutomationAction>() {
        @Override
        public ExecuteAutomationAction createFromParcel(Parcel source) {
            return new ExecuteAutomationAction(source);
        }

        @Override
        public ExecuteAutomationAction[] newArray(int size) {
            return new ExecuteAutomationAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private final int automationId;

    public int getAutomationId() {
        return automationId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the superclass write, since the parcel constructor reads the id only
        // after super(source).
        dest.writeInt(automationId);
    }

    public ExecuteAutomationAction(int automationId) {
        super(Action.EXECUTE_AUTOMATION);

        this.automationId = automationId;

        // For example, id 3 gives the body {"id":3}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", automationId);
        setBody(jsonObject.toString());
    }

    private ExecuteAutomationAction(Parcel source) {
        super(source);

        this.automationId = source.readInt();
    }
}
