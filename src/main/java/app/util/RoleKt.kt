/*
 * Permission checks on a role that may be null, where a null role always yields false.
 */
package app.util

import com.zenbefen.android.model.core.permissions.Permission
import com.zenbefen.android.model.core.permissions.Role

fun Role?.hasPermission(permission: Permission) = this?.hasPermission(permission) ?: false

/**
 * False for a null role, as hasPermission.
 */
fun roleHasPermission(role: Role?, permission: Permission): Boolean = role.hasPermission(permission)

/**
 * JvmName keeps this extension apart on the JVM from the top-level roleHasPermission, which has
 * the same parameters.
 */
@JvmName("roleHasPermissionOf")
fun Role?.roleHasPermission(permission: Permission): Boolean = hasPermission(permission)
