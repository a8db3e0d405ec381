/*
 * Defines a server action of type GET_TEMP_SECURE_TOKEN, and this class sets no body for it.
 * Parcel restoration goes entirely through the ServerAction constructor.
 */
package com.zenbefen.android.model.protocol.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetSecureTokenAction extends ServerAction {

    public static final Parcelable.Creator<GetSecureTokenAction> CREATOR = new Parcelable.Creator<GetSecureTokenAction>() {
        @Override
        public GetSecureTokenAction createFromParcel(Parcel source) {
            return new GetSecureTokenAction(source);
        }

        @Override
        public GetSecureTokenAction[] newArray(int size) {
            return new GetSecureTokenAction[size];
        }
    };

    public GetSecureTokenAction() {
        super(Action.GET_TEMP_SECURE_TOKEN);
    }

    protected GetSecureTokenAction(Parcel in) {
        super(in);
    }
}
