/*
 * Builds a ServerAction tagged Action.GET_ORG_TOURS that has no body and no fields of its own. Its
 * parcel constructor and CREATOR only rebuild the state that ServerAction itself writes.
 */
package com.zenbefen.android.model.protocol.action.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

public class GetOrganizationTourListAction extends ServerAction {

    public GetOrganizationTourListAction() {
        super(Action.GET_ORG_TOURS);
    }

    protected GetOrganizationTourListAction(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcel machinery looks up CREATOR by name to recreate this action, and CREATOR
     * only forwards to the parcel constructor.
     */
    public static final Parcelable.Creator<GetOrganizationTourListAction> CREATOR = new Parcelable.Creator<GetOrganizationTourListAction>() {
        @Override
        public GetOrganizationTourListAction createFromParcel(Parcel in) {
            return new GetOrganizationTourListAction(in);
        }

        @Override
        public GetOrganizationTourListAction[] newArray(int size) {
            return new GetOrganizationTourListAction[size];
        }
    };
}
