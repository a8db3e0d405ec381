/*
 * Builds an Action.REGISTER request in the HardwareMessage form from the normalized login and the
 * password. Only the login is kept as a field and parceled. The password exists only inside the
 * body, so a copy rebuilt from a parcel cannot read it back.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

import java.util.Locale;

public final class RegisterAction extends ServerAction {

    private final String login;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogin() {
        return login;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(login);
    }

    public RegisterAction(String login, String password) {
        super(Action.REGISTER);
        this.login = login.toLowerCase(Locale.ROOT).trim();

        setBody(HardwareMessage.create(new String[]{this.login, password}));
    }

    private RegisterAction(Parcel in) {
        super(in);
        this.login = in.readString();
    }

    public static final Parcelable.Creator<RegisterAction> CREATOR = new Parcelable.Creator<RegisterAction>() {
        @Override
        public RegisterAction createFromParcel(Parcel in) {
            return new RegisterAction(in);
        }

        @Override
        public RegisterAction[] newArray(int size) {
            return new RegisterAction[size];
        }
    };

}
