/*
 * Builds a server request that fetches one automation by id. The id goes into the JSON body and is
 * kept in a field that is parceled after the superclass state. The static helper recovers that id
 * from any ServerAction.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class GetAutomationAction extends ServerAction {

    public static final Parcelable.Creator<GetAutomationAction> CREATOR = new Parcelable.Creator<GetAutomationAction>() {
        @Override
        public GetAutomationAction createFromParcel(Parcel source) {
            return new GetAutomationAction(source);
        }

        @Override
        public GetAutomationAction[] newArray(int size) {
            return new GetAutomationAction[size];
        }
    };

    /**
     * Returns the id only for a GetAutomationAction; every other action, and null, yields -1.
     */
    public static int getAutomationId(ServerAction action) {
        if (action instanceof GetAutomationAction) {
            return ((GetAutomationAction) action).getAutomationId();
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
        // Written after the superclass state to match the read order in the parcel constructor.
        dest.writeInt(automationId);
    }

    public GetAutomationAction(int automationId) {
        super(Action.GET_AUTOMATION);

        this.automationId = automationId;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", automationId);
        setBody(jsonObject.toString());
    }

    public int getAutomationId() {
        return automationId;
    }

    private GetAutomationAction(Parcel source) {
        super(source);
        // Reads the id after super(source) has taken the superclass state, mirroring
        // writeToParcel.
        this.automationId = source.readInt();
    }
}
