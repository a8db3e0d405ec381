/*
 * Turns permission enum values into user-facing text and icon resource ids. Every method except
 * getRationaleWithGroup is a when over every enum constant with no else branch, so adding a
 * constant stops compilation until each of them has a branch for it. Summaries format the app
 * label into a per-group string. getRationaleWithGroup builds its text from getGroupTitle, so
 * changing a title also changes the rationale text.
 */
package permission.text

import android.content.Context
import com.zenbefen.android.model.additional.PermissionGroup
import com.zenbefen.android.model.additional.PermissionRationale
import permission.PermissionDataProvider
import com.zenbefen.android.R

/**
 * Reads permission text resources.
 */
class PermissionTextProvider : PermissionDataProvider {

    override fun getGroupTitle(context: Context, permissionGroup: PermissionGroup): String {
        return when (permissionGroup) {
            PermissionGroup.NOTIFICATIONS -> context.getString(R.string.title_permission_notifications)
            PermissionGroup.LOCATION -> context.getString(R.string.title_permission_location)
            PermissionGroup.NEARBY_DEVICES -> context.getString(R.string.title_permission_nearby_devices)
            PermissionGroup.CAMERA -> context.getString(R.string.title_permission_camera)
        }
    }

    /**
     * The PermissionRationale is turned into its PermissionGroup; LOCATION_DEVICES has no group of
     * its own and maps to LOCATION.
     */
    override fun getRationaleWithGroup(context: Context, permissionGroup: PermissionRationale): String {
        // The title from getGroupTitle is the format argument of text_permission_group_rationale,
        // so a LOCATION_DEVICES rationale reads with the location title.
        return context.getString(
            R.string.text_permission_group_rationale,
            getGroupTitle(context, PermissionGroup.valueOf(permissionGroup))
        )
    }

    override fun getGroupSummary(context: Context, permissionGroup: PermissionGroup): CharSequence {
        // Each branch formats the app label into its group's string; the result is a plain String
        // even though the return type allows CharSequence.
        return when (permissionGroup) {
            PermissionGroup.NOTIFICATIONS -> context.getString(
                R.string.text_notifications_access,
                context.getString(R.string.app_label)
            )

            PermissionGroup.LOCATION -> context.getString(
                R.string.text_location_access,
                context.getString(R.string.app_label)
            )

            PermissionGroup.NEARBY_DEVICES -> context.getString(
                R.string.text_nearby_devices_access,
                context.getString(R.string.app_label)
            )

            PermissionGroup.CAMERA -> context.getString(
                R.string.text_camera_access,
                context.getString(R.string.app_label)
            )
        }
    }

    override fun getRationale(context: Context, permissionRationale: PermissionRationale): String {
        return when (permissionRationale) {
            // NOTIFICATIONS reuses text_notifications_permission, the same string
            // getPermissionText returns for the NOTIFICATIONS group. LOCATION_DEVICES gets its own
            // text here, although its group title is the LOCATION one.
            PermissionRationale.NOTIFICATIONS -> context.getString(R.string.text_notifications_permission)
            PermissionRationale.LOCATION -> context.getString(R.string.text_location_rationale_location)
            PermissionRationale.LOCATION_DEVICES -> context.getString(R.string.text_location_rationale_devices)
            PermissionRationale.NEARBY_DEVICES -> context.getString(R.string.text_nearby_devices_rationale)
            PermissionRationale.CAMERA -> context.getString(R.string.text_camera_rationale)
        }
    }

    override fun getRationaleIcon(context: Context, permissionRationale: PermissionRationale): Int {
        // Icons are given as R.string ids, not drawables; LOCATION_DEVICES and NEARBY_DEVICES
        // share icon_devices.
        return when (permissionRationale) {
            PermissionRationale.NOTIFICATIONS -> R.string.icon_notifications
            PermissionRationale.LOCATION -> R.string.icon_location
            PermissionRationale.LOCATION_DEVICES -> R.string.icon_devices
            PermissionRationale.NEARBY_DEVICES -> R.string.icon_devices
            PermissionRationale.CAMERA -> R.string.icon_camera
        }
    }

    override fun getPermissionText(context: Context, permissionGroup: PermissionGroup): CharSequence {
        return when (permissionGroup) {
            PermissionGroup.NOTIFICATIONS -> context.getString(R.string.text_notifications_permission)
            PermissionGroup.LOCATION -> context.getString(R.string.text_location_permission)
            PermissionGroup.NEARBY_DEVICES -> context.getString(R.string.text_nearby_devices_permission)
            PermissionGroup.CAMERA -> context.getString(R.string.text_camera_permission)
        }
    }
}
