/*
 * Asks the server for tiles, with one flag saying whether widgets should come along. The flag goes
 * into the JSON body as withWidgets and is also kept on the action. That lets the static
 * isWithWidgets tell how a reply was requested; it returns false for any other action type or
 * null.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

/**
 * Device tiles request action.
 *
 */
public class GetWelteRaAction extends ServerAction {

    public static final Parcelable.Creator<GetWelteRaAction> CREATOR = new Parcelable.Creator<GetWelteRaAction>() {
        @Override
        public GetWelteRaAction createFromParcel(Parcel in) {
            return new GetWelteRaAction(in);
        }

        @Override
        public GetWelteRaAction[] newArray(int size) {
            return new GetWelteRaAction[size];
        }
    };

    public static boolean isWithWidgets(ServerAction action) {
        if (action instanceof GetWelteRaAction) {
            return ((GetWelteRaAction) action).isWithWidgets();
        }
        return false;
    }

    private final boolean withWidgets;

    public GetWelteRaAction(boolean withWidgets) {
        super(Action.GET_TILES);
        this.withWidgets = withWidgets;
        setBody(new JsonObjectBuilder().addBoolean("withWidgets", this.withWidgets).build().toString());
    }

    public boolean isWithWidgets() {
        return withWidgets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The boolean travels as one byte, 1 or 0, and the parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte((byte) (withWidgets ? 1 : 0));
    }

    protected GetWelteRaAction(Parcel in) {
        super(in);
        this.withWidgets = in.readByte() != 0;
    }
}
