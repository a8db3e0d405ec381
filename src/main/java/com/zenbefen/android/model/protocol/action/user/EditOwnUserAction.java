/*
 * Sends the caller's Account as the JSON body of an Action.EDIT_OWN_USER request, serialized with
 * a Gson instance from GsonFactory. The action keeps its own Account built from the argument.
 * getAccount returns that Account, and the parcel pair writes and reads it as a Parcelable after
 * the ServerAction state.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.GsonFactory;

public class EditOwnUserAction extends ServerAction {

    private final Account account;

    @Override
    public int describeContents() {
        return 0;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(account, flags);
    }

    public EditOwnUserAction(Account account) {
        super(Action.EDIT_OWN_USER);
        this.account = new Account(account);

        // The body is rendered to a string once, here, from the argument. Later edits to either
        // Account object do not change what this action sends.
        setBody(GsonFactory.toJsonTree(GsonFactory.createGson(), account).toString());
    }

    private EditOwnUserAction(Parcel in) {
        super(in);
        this.account = in.readParcelable(Account.class.getClassLoader());
    }

    public static final Parcelable.Creator<EditOwnUserAction> CREATOR = new Parcelable.Creator<EditOwnUserAction>() {
        @Override
        public EditOwnUserAction createFromParcel(Parcel in) {
            return new EditOwnUserAction(in);
        }

        @Override
        public EditOwnUserAction[] newArray(int size) {
            return new EditOwnUserAction[size];
        }
    };

}
