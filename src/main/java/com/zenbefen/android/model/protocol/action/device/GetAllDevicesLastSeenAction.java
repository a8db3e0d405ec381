/*
 * Builds a server request identified only by the GET_LAST_SEEN_FOR_EVENTS action code. It sets no
 * body and keeps no fields, so parceling passes straight through to the base class.
 */
package com.zenbefen.android.model.protocol.action.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetAllDevicesLastSeenAction extends ServerAction {

    public GetAllDevicesLastSeenAction() {
        super(Action.GET_LAST_SEEN_FOR_EVENTS);
    }

    /**
     * Reads only the base class's part of the Parcel.
     */
    private GetAllDevicesLastSeenAction(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetAllDevicesLastSeenAction> CREATOR
            = new Parcelable.Creator<GetAllDevicesLastSeenAction>() {
        public GetAllDevicesLastSeenAction createFromParcel(Parcel source) {
            return new GetAllDevicesLastSeenAction(source);
        }

        public GetAllDevicesLastSeenAction[] newArray(int size) {
            return new GetAllDevicesLastSeenAction[size];
        }
    };
}
