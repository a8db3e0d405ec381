package app.util

import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role

/**
 * A null role has no permissions, so this returns false instead of throwing.
 */
fun Role?.hasPermission(permission: Permission) = this?.hasPermission(permission) ?: false
