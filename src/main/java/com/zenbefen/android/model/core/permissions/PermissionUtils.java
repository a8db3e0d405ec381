/*
 * A final class with no members, so it holds no state.
 */
package com.zenbefen.android.model.core.permissions;

public final class PermissionUtils {

}
