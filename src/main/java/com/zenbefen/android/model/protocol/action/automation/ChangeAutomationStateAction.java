/*
 * Builds a server request that switches one automation on or off, identified by its numeric id.
 * The public constructor stores the id and flag and sets a JSON body holding both. The parcel path
 * writes the superclass state first, then the id, then the flag, and the private parcel
 * constructor reads them back in that same order.
 */
package com.zenbefen.android.model.protocol.action.automation;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class ChangeAutomationStateAction extends ServerAction {

    public static final Parcelable.Creator<ChangeAutomationStateAction> CREATOR = new Parcelable.Creator<ChangeAutomationStateAction>() {
        @Override
        public ChangeAutomationStateAction createFromParcel(Parcel source) {
            return new ChangeAutomationStateAction(source);
        }

        @Override
        public ChangeAutomationStateAction[] newArray(int size) {
            return new ChangeAutomationStateAction[size];
        }
    };

    private final int automationId;
    private final boolean activate;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAutomationId() {
        return automationId;
    }

    public boolean isActivate() {
        return activate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(automationId);
        // The flag is stored as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(activate ? (byte) 1 : (byte) 0);
    }

    public ChangeAutomationStateAction(int automationId, boolean activate) {
        // The same action code is used for both directions; only the isActive value in the body
        // tells activation from deactivation.
        super(Action.ACTIVATE_AUTOMATION);

        this.automationId = automationId;
        this.activate = activate;

        // For example, id 7 with activate false gives the body {"id":7,"isActive":false}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", automationId);
        jsonObject.addProperty("isActive", activate);
        setBody(jsonObject.toString());
    }

    private ChangeAutomationStateAction(Parcel source) {
        // The superclass state must be read first because writeToParcel writes it first; reading
        // the id or flag earlier would misalign every later read.
        super(source);

        this.automationId = source.readInt();
        this.activate = source.readByte() != 0;
    }
}
