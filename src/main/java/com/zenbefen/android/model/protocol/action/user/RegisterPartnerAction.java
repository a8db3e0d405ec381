/*
 * Builds an Action.REGISTER_PARTNER request whose JSON body holds the email, the company name and
 * the partner type's enum name. No values are stored as fields, so the parcel constructor restores
 * only the ServerAction state.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.organization.OrganizationType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

public class RegisterPartnerAction extends ServerAction {

    public RegisterPartnerAction(String email,
                                 String companyName,
                                 OrganizationType partnerType) {
        super(Action.REGISTER_PARTNER);
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("companyName", companyName);
        // name() sends the enum constant's identifier and throws if partnerType is null. The email
        // is sent as given, not lowercased or trimmed the way RegisterAction treats its login.
        json.addProperty("partnerType", partnerType.name());

        setBody(json.toString());
    }

    public RegisterPartnerAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RegisterPartnerAction> CREATOR = new Parcelable.Creator<RegisterPartnerAction>() {
        @Override
        public RegisterPartnerAction createFromParcel(Parcel in) {
            return new RegisterPartnerAction(in);
        }

        @Override
        public RegisterPartnerAction[] newArray(int size) {
            return new RegisterPartnerAction[size];
        }
    };

}
