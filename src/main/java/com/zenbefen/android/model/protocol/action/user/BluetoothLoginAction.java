/*
 * Wraps a raw token as the body of a login request and picks the command code through two
 * factories. newLoginAction uses Action.HARDWARE_LOGIN and oldLoginAction uses Action.LOGIN. The
 * constructors are private, so callers must go through those factories. The token is also kept in
 * a field that the parcel pair writes and reads after the ServerAction state.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public final class BluetoothLoginAction extends ServerAction {

    public static BluetoothLoginAction newLoginAction(String token) {
        // The newer command lives in the negative range.
        return new BluetoothLoginAction(Action.HARDWARE_LOGIN, token);
    }

    public static BluetoothLoginAction oldLoginAction(String token) {
        return new BluetoothLoginAction(Action.LOGIN, token);
    }

    private final String token;

    /**
     * The token string itself becomes the body, with no JSON wrapping. It is stored unchanged,
     * with no lowercasing or trimming.
     */
    private BluetoothLoginAction(short action, String token) {
        super(action);
        this.token = token;
        setBody(token);
    }

    private BluetoothLoginAction(Parcel in) {
        super(in);
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(token);
    }

    public static final Parcelable.Creator<BluetoothLoginAction> CREATOR = new Parcelable.Creator<BluetoothLoginAction>() {
        @Override
        public BluetoothLoginAction createFromParcel(Parcel in) {
            return new BluetoothLoginAction(in);
        }

        @Override
        public BluetoothLoginAction[] newArray(int size) {
            return new BluetoothLoginAction[size];
        }
    };
}
