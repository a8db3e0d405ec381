/*
 * Defines a LOGOUT server action. One constructor sets no body, and the other uses the device
 * token string as the body. The Parcel constructor restores only what ServerAction reads.
 */
package com.zenbefen.android.model.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class LogoutAction extends ServerAction {

    public static final Parcelable.Creator<LogoutAction> CREATOR = new Parcelable.Creator<LogoutAction>() {
        @Override
        public LogoutAction createFromParcel(Parcel source) {
            return new LogoutAction(source);
        }

        @Override
        public LogoutAction[] newArray(int size) {
            return new LogoutAction[size];
        }
    };

    public LogoutAction() {
        super(Action.LOGOUT);
    }

    public LogoutAction(String deviceToken) {
        super(Action.LOGOUT);
        setBody(deviceToken);
    }

    private LogoutAction(Parcel in) {
        super(in);
    }
}
