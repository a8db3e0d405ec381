/*
 * Re-exports string ids under short names for rows and tabs. Every field holds an id from the
 * string table, including the three fields named as layouts, so they belong in text setters or
 * getString. The private constructor leaves the class with static constants only.
 */
package resources;

import com.zenbefen.android.R;

/**
 * Strings of the permission and organization rows and the state rows of the hierarchy lists, and the
 * organization tabs' layouts.
 */
public final class ItemState {

    /**
     * NO_DATA and Nothing are two different strings, each with its own resource name.
     */
    public static final int NO_DATA = R.string.item_state_no_data;
    public static final int Nothing = R.string.item_state_nothing;
    public static final int actionInvite = R.string.item_state_action_invite;
    public static final int automationSettings = R.string.item_state_automation_settings;
    public static final int devicesSettings = R.string.item_state_devices_settings;
    public static final int errorInviteUser = R.string.item_state_error_invite_user;
    public static final int orgDevicesSettings = R.string.item_state_org_devices_settings;
    public static final int orgLocationSettings = R.string.item_state_org_location_settings;
    public static final int orgSettings = R.string.item_state_org_settings;
    public static final int orgSwitch = R.string.item_state_org_switch;
    public static final int orgUsersSettings = R.string.item_state_org_users_settings;
    public static final int ownLocationSettings = R.string.item_state_own_location_settings;
    public static final int permissionIcon = R.string.item_state_permission_icon;
    public static final int roleHasNoPermissions = R.string.item_state_role_has_no_permissions;
    public static final int rolePermissions = R.string.item_state_role_permissions;
    /**
     * roleTitle1, roleTitle2 and roleTitle3 are three separate strings, numbered like
     * ViewIds.buttonRole1 to buttonRole3.
     */
    public static final int roleTitle1 = R.string.item_state_role_title1;
    public static final int roleTitle2 = R.string.item_state_role_title2;
    public static final int roleTitle3 = R.string.item_state_role_title3;
    /**
     * These three hold string ids, read like any other string here.
     */
    public static final int contractorLayout = R.string.org_tab_contractors;
    public static final int membersLayout = R.string.org_tab_members;
    public static final int profileLayout = R.string.org_tab_profile;

    private ItemState() {
    }
}
