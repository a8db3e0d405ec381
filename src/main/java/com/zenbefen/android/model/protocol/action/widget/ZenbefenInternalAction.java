/*
 * Wraps caller-supplied text, unchanged, as the body of an Action.HARDWARE_ZENBEFEN_INTERNAL
 * request. It adds no fields, so the parcel constructor and writeToParcel only defer to
 * ServerAction, and describeContents reports no special contents.
 */
package com.zenbefen.android.model.protocol.action.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class ZenbefenInternalAction extends ServerAction {

    public ZenbefenInternalAction(String content) {
        super(Action.HARDWARE_ZENBEFEN_INTERNAL);
        // The content passes straight to setBody; it is neither parsed nor checked here.
        setBody(content);
    }

    //----------------- PARCELABLE SUPPORT ----------------------
    public static final Parcelable.Creator<ZenbefenInternalAction> CREATOR = new Parcelable.Creator<ZenbefenInternalAction>() {
        public ZenbefenInternalAction createFromParcel(Parcel in) {
            return new ZenbefenInternalAction(in);
        }

        public ZenbefenInternalAction[] newArray(int size) {
            return new ZenbefenInternalAction[size];
        }
    };

    private ZenbefenInternalAction(Parcel in) {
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
