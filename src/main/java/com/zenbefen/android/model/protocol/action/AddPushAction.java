/*
 * Defines a server action of type ADD_PUSH. Its body carries a device token and an OS name, and
 * Android can rebuild it from a Parcel through its CREATOR.
 */
package com.zenbefen.android.model.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

public final class AddPushAction extends ServerAction {

    public static final Parcelable.Creator<AddPushAction> CREATOR = new Parcelable.Creator<AddPushAction>() {
        public AddPushAction createFromParcel(Parcel source) {
            return new AddPushAction(source);
        }

        public AddPushAction[] newArray(int size) {
            return new AddPushAction[size];
        }
    };

    public AddPushAction(String deviceToken, String osName) {
        super(Action.ADD_PUSH);

        // The two strings go to HardwareMessage.create in this fixed order, token first and OS
        // name second.
        String body = HardwareMessage.create(new String[]{deviceToken, osName});

        setBody(body);
    }

    private AddPushAction(Parcel in) {
        super(in);
    }

}
