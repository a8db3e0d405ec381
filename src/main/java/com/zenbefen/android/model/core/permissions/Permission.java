package com.zenbefen.android.model.core.permissions;

import com.zenbefen.android.ResourceIds;

/**
 * Each constant is a single-bit flag inside its group, so a permission is identified by the pair
 * (code, group). The same code is reused across groups, as 0x00000001 is in GROUP1, GROUP2 and
 * GROUP3. A new constant must take a bit that is unused within its own group.
 */
public enum Permission {

    /**
     * Constants with a text resource have a display label. The others get textResId -1.
     */
    ORG_SWITCH(0x00000001, PermissionGroup.GROUP1, ResourceIds.permission_org_switch),

    OWN_ORG_EDIT(0x00000002, PermissionGroup.GROUP1),

    /**
     * user can create Organizations
     */
    ORG_CREATE(0x00000020, PermissionGroup.GROUP1, ResourceIds.permission_org_create),

    ORG_VIEW(0x00000040, PermissionGroup.GROUP1, ResourceIds.permission_org_view),

    /**
     * edit Organizations
     */
    ORG_EDIT(0x00000080, PermissionGroup.GROUP1, ResourceIds.permission_org_edit),

    /**
     * delete Organizations
     */
    ORG_DELETE(0x00000100, PermissionGroup.GROUP1, ResourceIds.permission_org_delete),

    /**
     * invite users to join Organizations
     */
    ORG_INVITE_USERS(0x00000200, PermissionGroup.GROUP1, ResourceIds.permission_org_invite_users),

    /**
     * view all users in your Organizations
     */
    ORG_VIEW_USERS(0x00000400, PermissionGroup.GROUP1, ResourceIds.permission_org_view_users),

    /**
     * edit all users in your Organizations
     */
    ORG_EDIT_USERS(0x00000800, PermissionGroup.GROUP1, ResourceIds.permission_org_edit_users),

    /**
     * delete users in your Organizations
     */
    ORG_DELETE_USERS(0x00001000, PermissionGroup.GROUP1, ResourceIds.permission_org_delete_users),

    OTA_VIEW(0x00000004, PermissionGroup.GROUP1),

    OTA_START(0x00000008, PermissionGroup.GROUP1),

    OTA_CANCEL(0x00000010, PermissionGroup.GROUP1),

    /**
     * add products into the organization
     */
    PRODUCT_CREATE(0x00002000, PermissionGroup.GROUP1),

    /**
     * view products
     */
    PRODUCT_VIEW(0x00004000, PermissionGroup.GROUP1),

    /**
     * edit products
     */
    PRODUCT_EDIT(0x00008000, PermissionGroup.GROUP1),

    /**
     * delete products from organization
     */
    PRODUCT_DELETE(0x00010000, PermissionGroup.GROUP1),

    /**
     * create roles in your Organizations
     */
    ROLE_CREATE(0x00020000, PermissionGroup.GROUP1),

    /**
     * view roles in your Organizations
     */
    ROLE_VIEW(0x00040000, PermissionGroup.GROUP1),

    /**
     * edit roles in your Organizations
     */
    ROLE_EDIT(0x00080000, PermissionGroup.GROUP1),

    /**
     * delete roles in your Organizations
     */
    ROLE_DELETE(0x00100000, PermissionGroup.GROUP1),

    /**
     * This code repeats ORG_SWITCH's bit but lives in GROUP2, so comparing codes without groups
     * would confuse the two.
     */
    RULE_GROUP_VIEW(0x00000001, PermissionGroup.GROUP2),

    RULE_GROUP_EDIT(0x00000002, PermissionGroup.GROUP2),

    /**
     * create devices in your assigned Orgs
     */
    ORG_DEVICES_CREATE(0x00200000, PermissionGroup.GROUP1),

    /**
     * view devices in your assigned Orgs
     */
    ORG_DEVICES_VIEW(0x00400000, PermissionGroup.GROUP1, ResourceIds.permission_org_devices_view),

    /**
     * edit devices in your assigned Orgs
     */
    ORG_DEVICES_EDIT(0x00800000, PermissionGroup.GROUP1, ResourceIds.permission_org_devices_edit),

    /**
     * delete devices in your assigned Orgs
     */
    ORG_DEVICES_DELETE(0x01000000, PermissionGroup.GROUP1, ResourceIds.permission_org_devices_delete),

    /**
     * control devices in your assigned Orgs
     */
    ORG_DEVICES_CONTROL(0x02000000, PermissionGroup.GROUP1, ResourceIds.permission_org_devices_control),

    /**
     * delete devices' data streams.
     */
    ORG_DEVICE_DATA_DELETE(0x00000004, PermissionGroup.GROUP2, ResourceIds.permission_org_device_data_delete),

    /**
     * export devices' data streams.
     */
    ORG_DEVICE_DATA_EXPORT(0x00000080, PermissionGroup.GROUP2),

    /**
     * поделитесь устройствами из своих организаций с другими организациями
     */
    ORG_DEVICES_SHARE(0x00000010, PermissionGroup.GROUP2),

    PROVISION_DEVICES(0x04000000, PermissionGroup.GROUP1, ResourceIds.permission_provision_devices),

    /**
     * view your own devices
     */
    OWN_DEVICES_VIEW(0x08000000, PermissionGroup.GROUP1, ResourceIds.permission_own_devices_view),

    /**
     * edit your own devices
     */
    OWN_DEVICES_EDIT(0x10000000, PermissionGroup.GROUP1, ResourceIds.permission_own_devices_edit),

    /**
     * delete your own devices
     */
    OWN_DEVICES_DELETE(0x20000000, PermissionGroup.GROUP1, ResourceIds.permission_own_devices_delete),

    /**
     * control your own devices
     */
    OWN_DEVICES_CONTROL(0x40000000, PermissionGroup.GROUP1, ResourceIds.permission_own_devices_control),

    /**
     * delete devices' data streams you own.
     */
    OWN_DEVICE_DATA_DELETE(0x00000008, PermissionGroup.GROUP2, ResourceIds.permission_own_device_data_delete),

    /**
     * share your own devices with any other Org
     */
    OWN_DEVICES_SHARE(0x00000020, PermissionGroup.GROUP2),

    /**
     * export devices' data streams you own.
     */
    OWN_DEVICE_DATA_EXPORT(0x00000100, PermissionGroup.GROUP2),

    /**
     * provides access to timeline tool
     */
    VIEW_TIMELINE(0x00000020, PermissionGroup.GROUP3, ResourceIds.permission_view_timeline),

    /**
     * user can set device's auth_token
     */
    SET_AUTH_TOKEN(0x80000000, PermissionGroup.GROUP1),

    /**
     * allows forcing a user logout
     */
    ALLOW_FORCE_USER_LOGOUT(0x00000040, PermissionGroup.GROUP2),

    /**
     * The location flags of GROUP2 run in contiguous bits from 0x200 to 0x20000, with
     * OWN_LOCATION_ASSIGN placed after the ORG ones at 0x40000.
     */
    OWN_LOCATION_VIEW(0x00000200, PermissionGroup.GROUP2, ResourceIds.permission_own_location_view),
    OWN_LOCATION_EDIT(0x00000400, PermissionGroup.GROUP2, ResourceIds.permission_own_location_edit),
    OWN_LOCATION_CREATE(0x00000800, PermissionGroup.GROUP2, ResourceIds.permission_own_location_create),
    OWN_LOCATION_DELETE(0x00001000, PermissionGroup.GROUP2, ResourceIds.permission_own_location_delete),

    /**
     * assign devices to locations
     */
    OWN_LOCATION_ASSIGN(0x00040000, PermissionGroup.GROUP2, ResourceIds.permission_own_location_assign),
    ORG_LOCATION_VIEW(0x00002000, PermissionGroup.GROUP2, ResourceIds.permission_org_location_view),
    ORG_LOCATION_EDIT(0x00004000, PermissionGroup.GROUP2, ResourceIds.permission_org_location_edit),
    ORG_LOCATION_CREATE(0x00008000, PermissionGroup.GROUP2, ResourceIds.permission_org_location_create),
    ORG_LOCATION_DELETE(0x00010000, PermissionGroup.GROUP2, ResourceIds.permission_org_location_delete),
    ORG_LOCATION_ASSIGN(0x00020000, PermissionGroup.GROUP2, ResourceIds.permission_org_location_assign),

    /**
     * Permission for device transfer
     */
    TRANSFER_DEVICE(0x01000000, PermissionGroup.GROUP2, ResourceIds.permission_transfer_device),

    /**
     * user can create automations
     */
    AUTOMATION_CREATE(0x00000001, PermissionGroup.GROUP3, ResourceIds.permission_automation_create),

    /**
     * user can edit automations
     */
    AUTOMATION_EDIT(0x00000002, PermissionGroup.GROUP3, ResourceIds.permission_automation_edit),

    /**
     * user can view automations
     */
    AUTOMATION_VIEW(0x00000004, PermissionGroup.GROUP3, ResourceIds.permission_automation_view),

    /**
     * user can delete automations
     */
    AUTOMATION_DELETE(0x00000008, PermissionGroup.GROUP3, ResourceIds.permission_automation_delete),

    VIEW_OWN_TAG(0x00008000, PermissionGroup.GROUP3),
    VIEW_OWN_ORG_TAG(0x00010000, PermissionGroup.GROUP3),
    VIEW_HIERARCHY_TAG(0x00020000, PermissionGroup.GROUP3),

    /**
     * Разрешение на запуск автоматизации
     */
    AUTOMATION_EXECUTE(0x00040000, PermissionGroup.GROUP3),

    /**
     * This code equals TRANSFER_DEVICE's, but the groups differ, so they do not clash.
     */
    BILLING(0x01000000, PermissionGroup.GROUP3),
    MANAGE_TOURS(0x08000000, PermissionGroup.GROUP3),
    VIEW_ORDERS(0x00800000, PermissionGroup.GROUP3),
    MANAGE_ORDERS(0x00400000, PermissionGroup.GROUP3),
    VIEW_FORMS(0x00200000, PermissionGroup.GROUP3),
    ;

    /**
     * A bit mask within the group named by group. SET_AUTH_TOKEN's 0x80000000 is the sign bit, so
     * its code is negative as a Java int.
     */
    public final int code;
    @PermissionGroup
    public final int group;
    public final int textResId;

    Permission(int code, @PermissionGroup int group) {
        this.code = code;
        this.group = group;
        // -1 marks "no label". Callers must check it before resolving the resource.
        this.textResId = -1;
    }

    Permission(int code, @PermissionGroup int group, int textResId) {
        this.code = code;
        this.group = group;
        this.textResId = textResId;
    }

}
