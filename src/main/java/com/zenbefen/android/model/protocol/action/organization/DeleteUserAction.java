/*
 * Builds the request that deletes one user, wrapping the id in a "userIds" array and keeping the
 * id as a field for getUserId. Parceling writes ServerAction's data and then the id as a long; the
 * parcel constructor reads them back in the same order.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class DeleteUserAction extends ServerAction {

    private final long userId;

    /**
     * The id is stored as-is and is not checked, so any long, including zero or a negative value,
     * is sent.
     */
    public DeleteUserAction(long userId) {
        super(Action.DELETE_USERS);
        this.userId = userId;

        JsonObject jsonObject = new JsonObject();
        // A single id still goes inside an array: 42 yields {"userIds":[42]}.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(userId);
        jsonObject.add("userIds", jsonArray);

        setBody(jsonObject.toString());
    }

    private DeleteUserAction(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel, which writes the id after ServerAction's
        // data.
        userId = in.readLong();
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(userId);
    }

    public static final Parcelable.Creator<DeleteUserAction> CREATOR =
            new Parcelable.Creator<DeleteUserAction>() {
                @Override
                public DeleteUserAction createFromParcel(Parcel source) {
                    return new DeleteUserAction(source);
                }

                @Override
                public DeleteUserAction[] newArray(int size) {
                    return new DeleteUserAction[size];
                }
            };
}
