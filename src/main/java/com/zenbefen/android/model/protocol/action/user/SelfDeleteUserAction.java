/*
 * Wraps a self-delete-account request whose body is the password field of the given User, taken as
 * it is. Parceling adds nothing beyond ServerAction's own data, so the parcel constructor and
 * writeToParcel only defer to the superclass.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.User;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class SelfDeleteUserAction extends ServerAction {

    public SelfDeleteUserAction(User user) {
        super(Action.SELF_DELETE_ACCOUNT);
        // A null user throws here; the body is whatever user.password holds at construction time.
        setBody(user.password);
    }

    //----------------- PARCELABLE SUPPORT ----------------------
    public static final Parcelable.Creator<SelfDeleteUserAction> CREATOR = new Parcelable.Creator<SelfDeleteUserAction>() {
        public SelfDeleteUserAction createFromParcel(Parcel in) {
            return new SelfDeleteUserAction(in);
        }

        public SelfDeleteUserAction[] newArray(int size) {
            return new SelfDeleteUserAction[size];
        }
    };

    private SelfDeleteUserAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
