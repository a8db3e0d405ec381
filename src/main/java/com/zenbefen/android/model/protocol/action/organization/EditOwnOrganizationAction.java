/*
 * Builds the request that edits the user's own organization, writing the JSON body field by field
 * and keeping an Organization built from the argument for getOrganization. Fields with a value
 * that can be missing are added only when present, and a PartnerOrganization adds contact details
 * and custom fields. The kept Organization is parceled after ServerAction's data and read back in
 * that order, so the body and the stored object both travel with the action.
 */
package com.zenbefen.android.model.protocol.action.organization;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.organization.OrgAddress;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.core.organization.PartnerOrganization;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class EditOwnOrganizationAction extends ServerAction {

    /**
     * Built from the argument rather than taken from it, and it is what gets parceled and returned
     * by getOrganization.
     */
    private final Organization organization;

    public EditOwnOrganizationAction(Organization organization) {
        super(Action.EDIT_OWN_ORG);
        // The body below reads from the argument, not from this field, so the two must describe
        // the same organization at construction time.
        this.organization = new Organization(organization);

        JsonObject json = new JsonObject();

        // Id, name, logo, description, time zone, type and the canCreateOrgs flag are always
        // written.
        json.addProperty("id", organization.getId());
        json.addProperty("name", organization.getName());
        json.addProperty("logoUrl", organization.getLogoUrl());
        json.addProperty("description", organization.getDescription());
        json.addProperty("tz", organization.getTz());
        // Calling name() needs a non-null type; a null type throws NullPointerException here.
        json.addProperty("type", organization.getType().name());
        json.addProperty("canCreateOrgs", organization.isCanCreateOrgs());

        // The three enum settings that follow are written by name() and only when set, so a null
        // leaves the key out rather than throwing.
        if (organization.getLocationTerm() != null) {
            json.addProperty("locationTerm", organization.getLocationTerm().name());
        }
        if (organization.getIndividualOrgName() != null) {
            json.addProperty("individualOrgName", organization.getIndividualOrgName().name());
        }

        if (organization.getUnitSystem() != null) {
            json.addProperty("unitSystem", organization.getUnitSystem().name());
        }

        // The address is copied field by field into a nested object instead of going through Gson,
        // so only these five keys are sent.
        OrgAddress address = organization.getAddress();
        if (address != null) {
            JsonObject addressJson = new JsonObject();
            addressJson.addProperty("fullAddress", address.getFullAddress());
            addressJson.addProperty("city", address.getCity());
            addressJson.addProperty("country", address.getCountry());
            addressJson.addProperty("state", address.getState());
            addressJson.addProperty("zip", address.getZip());

            json.add("address", addressJson);
        }

        json.addProperty("phoneNumber", organization.getPhoneNumber());

        // Checked at run time, so a PartnerOrganization passed as its Organization type still gets
        // its contact and custom fields sent.
        if (organization instanceof PartnerOrganization) {
            PartnerOrganization partnerOrganization = (PartnerOrganization) organization;

            json.addProperty("contactEmail", partnerOrganization.getContactEmail());
            json.addProperty("contactName", partnerOrganization.getContactName());

            // A null map leaves out "customFields", but a non-null map always adds the key, even
            // when every value is skipped and the object is empty.
            HashMap<String, String> map = partnerOrganization.getCustomFields();
            if (map != null) {
                JsonObject fieldsJson = new JsonObject();
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    // Values that are null or empty are dropped: {"a":"x","b":""} becomes
                    // {"a":"x"}.
                    if (!TextUtils.isEmpty(value)) {
                        fieldsJson.addProperty(key, value);
                    }
                }
                json.add("customFields", fieldsJson);
            }
        }

        setBody(json.toString());
    }

    private EditOwnOrganizationAction(Parcel in) {
        super(in);
        // Read after super(in) using Organization's class loader, matching the order in which
        // writeToParcel writes it.
        this.organization = in.readParcelable(Organization.class.getClassLoader());
    }

    public Organization getOrganization() {
        return organization;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.organization, flags);
    }

    public static final Creator<EditOwnOrganizationAction> CREATOR = new Creator<EditOwnOrganizationAction>() {
        @Override
        public EditOwnOrganizationAction createFromParcel(Parcel source) {
            return new EditOwnOrganizationAction(source);
        }

        @Override
        public EditOwnOrganizationAction[] newArray(int size) {
            return new EditOwnOrganizationAction[size];
        }
    };


}
