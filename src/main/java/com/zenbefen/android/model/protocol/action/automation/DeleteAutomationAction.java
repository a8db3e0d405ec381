/*
 * Builds a server request that deletes one automation by id. The id goes into the JSON body and is
 * also kept in a field that is parceled after the superclass state. The static helper lets code
 * holding any ServerAction recover that id.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class DeleteAutomationAction extends ServerAction {

    public static final Parcelable.Creator<DeleteAutomationAction> CREATOR = new Parcelable.Creator<DeleteAutomationAction>() {
        @Override
        public DeleteAutomationAction createFromParcel(Parcel source) {
            return new DeleteAutomationAction(source);
        }

        @Override
        public DeleteAutomationAction[] newArray(int size) {
            return new DeleteAutomationAction[size];
        }
    };

    /**
     * Returns the id for a DeleteAutomationAction and -1 for any other action, including null,
     * since instanceof is false for null.
     */
    public static int getAutomationId(ServerAction action) {
        if (action instanceof DeleteAutomationAction) {
            return ((DeleteAutomationAction) action).getAutomationId();
        }
        return -1;
    }

    private final int automationId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass state; the parcel constructor reads it back in the same
        // position.
        dest.writeInt(automationId);
    }

    public DeleteAutomationAction(int automationId) {
        super(Action.DELETE_AUTOMATION);

        this.automationId = automationId;

        // For example, id 12 gives the body {"id":12}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", automationId);
        setBody(jsonObject.toString());
    }

    public int getAutomationId() {
        return automationId;
    }

    private DeleteAutomationAction(Parcel source) {
        super(source);
        // Read only after super(source) has consumed the superclass state, mirroring the write
        // order.
        this.automationId = source.readInt();
    }
}
