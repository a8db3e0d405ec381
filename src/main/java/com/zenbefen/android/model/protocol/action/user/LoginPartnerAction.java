/*
 * Builds an Action.PARTNER_FIRST_LOGIN request with a JSON body. The body holds the token, the
 * hash, a fixed version string, the company name, the partner type's enum name and, when given, a
 * map of numbered meta fields. None of these values are kept as fields, so the parcel constructor
 * reads only the ServerAction state and there are no getters.
 */
package com.zenbefen.android.model.protocol.action.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.organization.OrganizationType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

public class LoginPartnerAction extends ServerAction {

    public LoginPartnerAction(String token,
                              String hash,
                              String companyName,
                              OrganizationType partnerType,
                              Map<Integer, String> cachedMetaMap) {
        super(Action.PARTNER_FIRST_LOGIN);
        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        json.addProperty("hash", hash);
        json.addProperty("version", "4.7.6");
        json.addProperty("companyName", companyName);
        // partnerType.name() throws if partnerType is null. A null map, by contrast, just leaves
        // "orgMetaFields" out.
        json.addProperty("partnerType", partnerType.name());
        if (cachedMetaMap != null) {
            json.add("orgMetaFields", convert(cachedMetaMap));
        }
        setBody(json.toString());
    }

    /**
     * Turns integer keys into JSON member names written as decimal text, so {3:"red"} becomes
     * {"3":"red"}. Member order follows the map's key iteration order.
     */
    private static JsonObject convert(Map<Integer, String> map) {
        JsonObject result = new JsonObject();
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            result.addProperty(String.valueOf(key), map.get(key));
        }
        return result;
    }

    public LoginPartnerAction(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LoginPartnerAction> CREATOR = new Parcelable.Creator<LoginPartnerAction>() {
        @Override
        public LoginPartnerAction createFromParcel(Parcel in) {
            return new LoginPartnerAction(in);
        }

        @Override
        public LoginPartnerAction[] newArray(int size) {
            return new LoginPartnerAction[size];
        }
    };

}
