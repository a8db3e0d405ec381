/*
 * Builds an Action.LOGIN_VIA_INVITE request with a JSON body. The body carries the invite token,
 * the hash, a fixed version string, the client type label, the app name and, optionally, numbered
 * user meta fields. The login is normalized and kept with the hash for getLogin, getPassword and
 * Parcel transfer, but it is not written into the body.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.billing.ClientType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LoginViaInviteAction extends ServerAction {

    private final String login;
    private final String password;

    /**
     * Integer keys become decimal member names, so {12:"x"} gives {"12":"x"}. Because the argument
     * is a HashMap, the member order is unspecified.
     */
    private static JsonObject convert(Map<Integer, String> map) {
        JsonObject result = new JsonObject();
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            result.addProperty(String.valueOf(key), map.get(key));
        }
        return result;
    }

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

    public LoginViaInviteAction(String token,
                                String login,
                                String hash,
                                String appName,
                                ClientType clientType,
                                HashMap<Integer, String> cachedMetaMap) {
        super(Action.LOGIN_VIA_INVITE);
        this.login = login.toLowerCase(Locale.ROOT).trim();
        // The hash argument is what getPassword returns and what the parcel carries in the
        // password slot.
        this.password = hash;

        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        json.addProperty("hash", hash);
        json.addProperty("version", "4.7.6");
        json.addProperty("clientType", clientType.label);
        json.addProperty("appName", appName);
        // A null map leaves "userMetaFields" out entirely rather than sending an empty object.
        if (cachedMetaMap != null) {
            json.add("userMetaFields", convert(cachedMetaMap));
        }
        setBody(json.toString());
    }

    private LoginViaInviteAction(Parcel in) {
        super(in);
        this.login = in.readString();
        this.password = in.readString();
    }

    public static final Parcelable.Creator<LoginViaInviteAction> CREATOR = new Parcelable.Creator<LoginViaInviteAction>() {
        @Override
        public LoginViaInviteAction createFromParcel(Parcel in) {
            return new LoginViaInviteAction(in);
        }

        @Override
        public LoginViaInviteAction[] newArray(int size) {
            return new LoginViaInviteAction[size];
        }
    };
}
