/*
 * Builds the request that asks the server to check a location name, keeping the name as a field so
 * callers can read it back. The public constructor delegates to a private one that can also add an
 * id. Parceling writes ServerAction's data followed by the name, and the parcel constructor reads
 * them back in that same order.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class CheckOrgLocationNameAction extends ServerAction {

    /**
     * Kept apart from the JSON body so getName can return it without parsing, and parceled on its
     * own for the same reason.
     */
    private final String name;

    public CheckOrgLocationNameAction(String name) {
        // Passing -1 makes the id check fail, so public callers always get a body with only
        // "name", for example {"name":"Warehouse"}.
        this(-1, name);
    }

    private CheckOrgLocationNameAction(int id, String name) {
        super(Action.CHECK_ORG_LOCATION_NAME);

        this.name = name;

        JsonObject json = new JsonObject();

        // Only ids of zero or more are sent; any negative id leaves the "id" key out.
        if (id >= 0) {
            json.addProperty("id", id);
        }
        json.addProperty("name", name);

        setBody(json.toString());
    }

    private CheckOrgLocationNameAction(Parcel in) {
        super(in);
        // Must be read after super(in) because writeToParcel writes it after ServerAction's data.
        this.name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
    }

    public static final Creator<CheckOrgLocationNameAction> CREATOR = new Creator<CheckOrgLocationNameAction>() {
        @Override
        public CheckOrgLocationNameAction createFromParcel(Parcel source) {
            return new CheckOrgLocationNameAction(source);
        }

        @Override
        public CheckOrgLocationNameAction[] newArray(int size) {
            return new CheckOrgLocationNameAction[size];
        }
    };
}
