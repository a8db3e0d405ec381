/*
 * Builds the request for a plan with counters for one organization, with a body of {"orgId": n}
 * assembled by JsonObjectBuilder. The action code is given as a short literal instead of an Action
 * constant. Parceling carries only ServerAction's data.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;

import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

public class GetPlanWithCountersAction extends ServerAction {

    public GetPlanWithCountersAction(int orgId) {
        super((short) 14);
        JsonObjectBuilder builder = new JsonObjectBuilder();
        // An orgId of 5 gives the body {"orgId":5}.
        builder.putInt("orgId", orgId);

        setBody(builder.build().toString());
    }

    /**
     * Protected, unlike the other parcel constructors in these files, so a subclass can build on
     * it.
     */
    protected GetPlanWithCountersAction(Parcel in) {
        super(in);
    }

    public static final Creator<GetPlanWithCountersAction> CREATOR = new Creator<GetPlanWithCountersAction>() {
        @Override
        public GetPlanWithCountersAction createFromParcel(Parcel source) {
            return new GetPlanWithCountersAction(source);
        }

        @Override
        public GetPlanWithCountersAction[] newArray(int size) {
            return new GetPlanWithCountersAction[size];
        }
    };

}
