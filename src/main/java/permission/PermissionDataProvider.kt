package permission

import android.content.Context
import com.zenbefen.android.model.additional.PermissionGroup
import com.zenbefen.android.model.additional.PermissionRationale

/**
 * Texts and icons of the permission screens: each permission group's title, summary and text,
 * and each rationale's explanation and icon.
 */
interface PermissionDataProvider {
    fun getGroupTitle(context: Context, permissionGroup: PermissionGroup): String

    fun getRationaleWithGroup(context: Context, permissionGroup: PermissionRationale): String

    fun getGroupSummary(context: Context, permissionGroup: PermissionGroup): CharSequence

    fun getRationale(context: Context, permissionRationale: PermissionRationale): String

    fun getRationaleIcon(context: Context, permissionRationale: PermissionRationale): Int

    fun getPermissionText(context: Context, permissionGroup: PermissionGroup): CharSequence
}
