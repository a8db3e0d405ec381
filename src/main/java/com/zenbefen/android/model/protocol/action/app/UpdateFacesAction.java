/*
 * Defines a server action of type EDIT_FACE with the fixed body "1". Android rebuilds it from a
 * Parcel through its CREATOR, which relies on the ServerAction constructor.
 */
package com.zenbefen.android.model.protocol.action.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class UpdateFacesAction extends ServerAction {

    public static final Parcelable.Creator<UpdateFacesAction> CREATOR = new Parcelable.Creator<UpdateFacesAction>() {
        @Override
        public UpdateFacesAction createFromParcel(Parcel source) {
            return new UpdateFacesAction(source);
        }

        @Override
        public UpdateFacesAction[] newArray(int size) {
            return new UpdateFacesAction[size];
        }
    };

    public UpdateFacesAction() {
        super(Action.EDIT_FACE);

        setBody(String.valueOf(1));
    }

    private UpdateFacesAction(Parcel in) {
        super(in);
    }

}
