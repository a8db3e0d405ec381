/*
 * Builds the JSON login request for Action.LOGIN with four fields: the normalized login as
 * "email", the password value as "passHash", the client type's label as "os" and a fixed "version"
 * string. The two constructors differ only in an extra numeric "orgId". The normalized login and
 * the password are kept in fields that the parcel pair writes and reads in the same order after
 * the ServerAction state.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.billing.ClientType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

import java.util.Locale;

public final class LoginAction extends ServerAction {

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

    public LoginAction(String login, String password, ClientType clientType) {
        super(Action.LOGIN);
        // toLowerCase uses Locale.ROOT, so results are the same under every locale. A null
        // login throws here.
        this.login = login.toLowerCase(Locale.ROOT).trim();
        this.password = password;

        setBody(new JsonObjectBuilder()
                .addString("email", this.login)
                .addString("passHash", this.password)
                .addString("os", clientType.label)
                .addString("version", "4.7.6")
                .build()
                .toString());
    }

    /**
     * Same as the three-argument constructor, but appends "orgId" as a JSON number after
     * "version".
     */
    public LoginAction(String login, String password, int orgId, ClientType clientType) {
        super(Action.LOGIN);
        this.login = login.toLowerCase(Locale.ROOT).trim();
        this.password = password;

        setBody(new JsonObjectBuilder()
                .addString("email", this.login)
                .addString("passHash", this.password)
                .addString("os", clientType.label)
                .addString("version", "4.7.6")
                .addNumber("orgId", orgId)
                .build()
                .toString());
    }

    private LoginAction(Parcel in) {
        super(in);
        // Reads the login before the password, matching the write order in writeToParcel. Changing
        // the order on only one side would swap the two values.
        this.login = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<LoginAction> CREATOR = new Parcelable.Creator<LoginAction>() {
        @Override
        public LoginAction createFromParcel(Parcel in) {
            return new LoginAction(in);
        }

        @Override
        public LoginAction[] newArray(int size) {
            return new LoginAction[size];
        }
    };
}
