/*
 * Receives the server's login response through Gson and exposes it via getters; the class declares
 * no setters. The JSON "user" object maps to account through @SerializedName, and the other fields
 * match their own names. isConstructorEnabled combines account, organization and signUpSettings
 * into a single access decision.
 */
package com.zenbefen.android.model.protocol.dto;

import com.zenbefen.android.model.core.Account;
import com.zenbefen.android.model.core.AppSettings;
import com.zenbefen.android.model.core.ProfileSettings;
import com.zenbefen.android.model.core.enums.ProvisionType;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.core.permissions.Role;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import app.util.DevicePermissions;

/**
 * The LoginDTO which comes from the server
 */
public class LoginDTO {

    /**
     * The server sends the account under the key "user".
     */
    @SerializedName("user")
    private Account account;
    private AppSettings signUpSettings;
    private ProfileSettings profileSettings;
    private String region;
    private Role role;
    private WelteRa welteRa;

    private Organization organization;

    private Map<String, String> properties;

    private ProvisionType provisionType;

    private boolean isFirstLogin;
    /**
     * This flag is separate from account.isPartnerUser(); isConstructorEnabled consults the
     * account method, not this field.
     */
    private boolean isPartnerUser;

    public Account getAccount() {
        return account;
    }

    public WelteRa getWelteRa() {
        return welteRa;
    }

    public Organization getOrganization() {
        return organization;
    }

    public ProfileSettings getProfileSettings() {
        return profileSettings;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public ProvisionType getProvisionType() {
        return provisionType;
    }

    public String getRegion() {
        return region;
    }

    public Role getRole() {
        return role;
    }

    public AppSettings getSignUpSettings() {
        return signUpSettings;
    }

    /**
     * Returns false for a partner user whose organization type does not support partners. In every
     * other case, including a null account or a null organization, the result comes from
     * DevicePermissions.isPrivilegedAccount.
     */
    public boolean isConstructorEnabled() {
        if (account != null && account.isPartnerUser()) {
            if (organization != null && !organization.getType().isPartnerSupported()) {
                return false;
            }
        }
        return DevicePermissions.isPrivilegedAccount(account, organization, signUpSettings);
    }

    public boolean isFirstLogin() {
        return isFirstLogin;
    }

    public boolean isPartnerUser() {
        return isPartnerUser;
    }

}
