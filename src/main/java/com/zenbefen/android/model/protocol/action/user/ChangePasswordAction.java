/*
 * Builds an Action.CHANGE_PASSWORD request whose JSON body holds the user id and the new password
 * value under the key "newHash". Only the password value is kept as a field and parceled. The user
 * id lives only in the body string, so nothing here can return it.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public final class ChangePasswordAction extends ServerAction {

    /**
     * Returns null for any action that is not a ChangePasswordAction, so callers must check for
     * null before using the result.
     */
    public static String getNewPassword(ServerAction serverAction) {
        if (serverAction instanceof ChangePasswordAction) {
            ChangePasswordAction changePasswordAction = (ChangePasswordAction) serverAction;
            return changePasswordAction.newPassword;
        }
        return null;
    }

    private final String newPassword;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(newPassword);
    }

    public ChangePasswordAction(long userId, String newPassword) {
        super(Action.CHANGE_PASSWORD);
        this.newPassword = newPassword;

        // Gson's addProperty writes the long as a JSON number. For example, userId 12 with
        // password "x" gives {"userId":12,"newHash":"x"}.
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("newHash", newPassword);

        setBody(body.toString());
    }

    public String getNewPassword() {
        return newPassword;
    }

    private ChangePasswordAction(Parcel in) {
        super(in);
        this.newPassword = in.readString();
    }

    public static final Parcelable.Creator<ChangePasswordAction> CREATOR = new Parcelable.Creator<ChangePasswordAction>() {
        @Override
        public ChangePasswordAction createFromParcel(Parcel in) {
            return new ChangePasswordAction(in);
        }

        @Override
        public ChangePasswordAction[] newArray(int size) {
            return new ChangePasswordAction[size];
        }
    };

}
