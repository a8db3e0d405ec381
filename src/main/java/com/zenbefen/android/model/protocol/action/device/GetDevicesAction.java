/*
 * Builds a GET_DEVICES request. This class sets no body and keeps no fields of its own. Parcel
 * support only passes through to the superclass, so round-tripping preserves exactly what
 * ServerAction writes.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetDevicesAction extends ServerAction {

    public static final Parcelable.Creator<GetDevicesAction> CREATOR = new Parcelable.Creator<GetDevicesAction>() {
        @Override
        public GetDevicesAction createFromParcel(Parcel in) {
            return new GetDevicesAction(in);
        }

        @Override
        public GetDevicesAction[] newArray(int size) {
            return new GetDevicesAction[size];
        }
    };

    /**
     * No setBody call here, unlike the other requests in this package.
     */
    public GetDevicesAction() {
        super(Action.GET_DEVICES);
    }

    /**
     * -------------------------------------------------------------------------------------------
     * Parcelable
     * -------------------------------------------------------------------------------------------
     **/

    private GetDevicesAction(Parcel p) {
        // Nothing to restore beyond the superclass, since the class adds no fields.
        super(p);
    }

}
