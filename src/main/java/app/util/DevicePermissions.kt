/*
 * Answers yes-or-no permission questions from a Role, Account, Organization, AppSettings and
 * Device. The object holds no state, and each check is independent. A null role or account makes
 * every check that needs one return false. Otherwise the answer comes from role.hasPermission.
 * Both deletion checks compare the device's owner meta field with the account email: the owner may
 * use own-device permissions, and anyone else needs organization-wide ones.
 */
package app.util

import android.text.TextUtils
import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.Device
import com.zenbefen.android.model.core.device.MetaField
import com.zenbefen.android.model.core.device.MetaFieldType
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role

/**
 * Utility class to determine device permissions based on role.
 */
object DevicePermissions {

        fun canAutomationExecute(role : Role?) : Boolean {
            return role?.let { it.hasPermission(Permission.AUTOMATION_EXECUTE) } ?: false
        }

        @JvmStatic
        fun isPrivilegedAccount(account: Account?, organization: Organization?, settings : AppSettings?) : Boolean {
            // True for a super admin, for any account when the organization is a root org, or for
            // a developer with dev mode on; null settings count as dev mode off.
            return account != null && (account.isSuperAdmin()
                    || (organization != null && organization.isRootOrg())
                    || (account.isDeveloper() && settings?.isDevMode == true))
        }

        fun canDeleteDeviceData(device: Device?, role: Role?, account: Account?): Boolean {
            if (account == null)
                return false
            if (role == null)
                return false
            if(device != null) {
                // A device with no owner field needs ORG_DEVICES_DELETE, which is the device-level
                // right rather than a data-level one.
                val ownerField =
                    device.getMetaField<MetaField>(MetaFieldType.DeviceOwner) ?: return role.hasPermission(
                        Permission.ORG_DEVICES_DELETE
                    )
                if (ownerField is DeviceOwnerMetaField) {
                    // The owner may use OWN_DEVICE_DATA_DELETE or ORG_DEVICE_DATA_DELETE, and
                    // anyone else needs ORG_DEVICE_DATA_DELETE. TextUtils.equals also treats two
                    // nulls as equal.
                    return if (TextUtils.equals(ownerField.value, account.email))
                        role.hasPermission(Permission.OWN_DEVICE_DATA_DELETE)
                                || role.hasPermission(Permission.ORG_DEVICE_DATA_DELETE)
                    else
                        role.hasPermission(Permission.ORG_DEVICE_DATA_DELETE)
                }
                // An owner field of any other class denies deletion.
                return false
            }
            else {
                return role.hasPermission(Permission.ORG_DEVICES_DELETE)
            }
        }

        fun canDeleteDevice(device: Device?, role: Role?, account: Account?): Boolean {
            if (account == null)
                return false
            if (role == null)
                return false
            if(device != null) {
                val ownerField =
                    device.getMetaField(MetaFieldType.DeviceOwner) as DeviceOwnerMetaField? ?: return role.hasPermission(
                        Permission.ORG_DEVICES_DELETE
                    )
                // The owner may use OWN_DEVICES_DELETE or ORG_DEVICES_DELETE, and anyone else
                // needs ORG_DEVICES_DELETE.
                return if (TextUtils.equals(ownerField.value, account.email))
                    role.hasPermission(Permission.OWN_DEVICES_DELETE)
                            || role.hasPermission(Permission.ORG_DEVICES_DELETE)
                else
                    role.hasPermission(Permission.ORG_DEVICES_DELETE)
            }
            else {
                // With no device, only the organization-wide device delete right counts.
                return role.hasPermission(Permission.ORG_DEVICES_DELETE)
            }
        }

        fun canViewTags(role: Role?): Boolean {
            return role != null && (role.hasPermission(Permission.VIEW_OWN_TAG)
                    || role.hasPermission(Permission.VIEW_OWN_ORG_TAG)
                    || role.hasPermission(Permission.VIEW_HIERARCHY_TAG))
        }
}
