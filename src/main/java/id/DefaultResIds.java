/*
 * Maps the shell's names to string, colour and drawable resource ids, each constant equal to its R
 * field. Changing the target here changes it for every user of that constant.
 */
package id;

import com.zenbefen.android.R;

/**
 * Strings, icons and colours of the shell: its tabs, the add-device choice and its errors.
 */
public final class DefaultResIds {
    /**
     * The ids from here to the colour block are all R.string. The kinds mix further down, so the R
     * prefix, not the name, tells a string from a colour or a drawable.
     */
    public static final int addDeviceTitle = R.string.shell_add_device_title;
    public static final int automationsTitle = R.string.shell_automations_title;
    public static final int claimOptionTitle = R.string.shell_claim_option_title;
    public static final int clientTitleFormat = R.string.shell_client_title_format;
    public static final int clientsTitle = R.string.shell_clients_title;
    public static final int developerModeProvisionError = R.string.shell_developer_mode_provision_error;
    public static final int errorMessage = R.string.shell_error_message;
    public static final int groupListTitle = R.string.shell_group_list_title;
    public static final int inviteErrorMessage = R.string.shell_invite_error_message;
    public static final int inviteErrorTitle = R.string.shell_invite_error_title;
    public static final int longLabelFormat = R.string.shell_long_label_format;
    public static final int notificationsTitle = R.string.shell_notifications_title;
    public static final int orderListTitle = R.string.shell_order_list_title;
    public static final int privacyPolicyTitle = R.string.shell_privacy_policy_title;
    public static final int provisionError = R.string.shell_provision_error;
    public static final int provisionOptionTitle = R.string.shell_provision_option_title;
    public static final int tileListTitle = R.string.shell_tile_list_title;
    public static final int tourListTitle = R.string.shell_tour_list_title;
    /**
     * These two Label ids are colours (R.color), not strings. Their texts are claimOptionText and
     * provisionOptionText.
     */
    public static final int claimOptionLabel = R.color.shell_claim_option_label;
    public static final int provisionOptionLabel = R.color.shell_provision_option_label;
    /**
     * Automations, clients, groupList and notifications each have a plain and a selected drawable.
     * orderListIcon, tileListIcon and tourListIcon have only one.
     */
    public static final int automationsIcon = R.drawable.shell_automations_icon;
    public static final int automationsSelectedIcon = R.drawable.shell_automations_selected_icon;
    /**
     * A string placed among the drawables; its counterpart provisionOptionText sits further down.
     */
    public static final int claimOptionText = R.string.shell_claim_option_text;
    public static final int clientsIcon = R.drawable.shell_clients_icon;
    public static final int clientsSelectedIcon = R.drawable.shell_clients_selected_icon;
    public static final int groupListIcon = R.drawable.shell_group_list_icon;
    public static final int groupListSelectedIcon = R.drawable.shell_group_list_selected_icon;
    public static final int notificationsIcon = R.drawable.shell_notifications_icon;
    public static final int notificationsSelectedIcon = R.drawable.shell_notifications_selected_icon;
    public static final int orderListIcon = R.drawable.shell_order_list_icon;
    public static final int provisionOptionText = R.string.shell_provision_option_text;
    public static final int tileListIcon = R.drawable.shell_tile_list_icon;
    public static final int tourListIcon = R.drawable.shell_tour_list_icon;

    private DefaultResIds() {
    }
}
