/*
 * Parcelable request carrying an action id, a string body and a separately settable id. Equality
 * and hashing use only the action id and body, so two actions that differ only in id compare
 * equal. writeToParcel and the Parcel constructor must keep the same field order: id, action id,
 * then body.
 */
package com.zenbefen.android.model.protocol;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

@SuppressLint("ParcelCreator")
public class ServerAction implements Parcelable {

    private int id;
    private final short actionId;
    private String body;

    protected ServerAction(short actionId) {
        this.actionId = actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ServerAction serverAction = (ServerAction) o;

        if (actionId != serverAction.actionId) {
            return false;
        }
        return Objects.equals(body, serverAction.body);
    }

    public short getActionId() {
        return actionId;
    }

    public String getBody() {
        return body;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // For example, action 5 with a null body hashes to 155. Equal objects share the action id
        // and body, so they also share the hash.
        int result = actionId * 31;
        result = result + (body != null ? body.hashCode() : 0);
        return result;
    }

    public void release() {
        // nothing to release by default
    }

    protected void setBody(String body) {
        this.body = body;
    }

    /**
     * The id takes no part in equals or hashCode, so changing it does not move the object within
     * hash-based collections.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '{'
        + "actionId=" + actionId +
        ", body=" + body +
        '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        // The short action id widens to int on write and is cast back to short when read.
        parcel.writeInt(actionId);
        parcel.writeString(body);
    }

    protected ServerAction(Parcel parcel) {
        this.id = parcel.readInt();
        this.actionId = (short) parcel.readInt();
        this.body = parcel.readString();
    }


}
