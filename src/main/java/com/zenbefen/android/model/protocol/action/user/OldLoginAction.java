/*
 * Builds the Action.LOGIN request in the HardwareMessage form rather than JSON. It passes, in
 * order, the normalized login, the password, the client type label, a fixed version string and the
 * app name. The second constructor adds the organization id as a final boxed Integer. Login and
 * password are kept in fields that the parcel pair writes and reads in matching order.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.billing.ClientType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

import java.util.Locale;

public final class OldLoginAction extends ServerAction {

    private final String login;
    private final String password;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(login);
        dest.writeString(password);
    }

    public OldLoginAction(String login, String password, ClientType clientType, String appName) {
        super(Action.LOGIN);
        // Lowercased with Locale.ROOT and then trimmed. A null login throws before any body is
        // built.
        this.login = login.toLowerCase(Locale.ROOT).trim();
        this.password = password;

        setBody(HardwareMessage.create(new String[]{this.login, this.password, clientType.label, "4.7.6", appName}));
    }

    public OldLoginAction(String login, String password, int orgId, ClientType clientType, String appName) {
        super(Action.LOGIN);
        this.login = login.toLowerCase(Locale.ROOT).trim();
        this.password = password;

        // Uses the argument-list form of HardwareMessage.create with orgId last, instead of the
        // String array used by the first constructor.
        setBody(HardwareMessage.create(this.login, this.password, clientType.label, "4.7.6", appName, Integer.valueOf(orgId)));
    }

    private OldLoginAction(Parcel in) {
        super(in);
        this.login = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<OldLoginAction> CREATOR = new Parcelable.Creator<OldLoginAction>() {
        @Override
        public OldLoginAction createFromParcel(Parcel in) {
            return new OldLoginAction(in);
        }

        @Override
        public OldLoginAction[] newArray(int size) {
            return new OldLoginAction[size];
        }
    };
}
