/*
 * Maps Android permission-group strings and PermissionRationale values onto four permission
 * groups.
 */
package com.zenbefen.android.model.additional

enum class PermissionGroup {
    CAMERA,
    LOCATION,
    NEARBY_DEVICES,
    NOTIFICATIONS;

    companion object {
        /**
         * An unrecognised or null string yields null instead of throwing.
         */
        fun valueOf(value: String?): PermissionGroup? {
            return when (value) {
                "android.permission-group.CAMERA" -> CAMERA
                "android.permission-group.LOCATION" -> LOCATION
                "android.permission-group.NOTIFICATIONS" -> NOTIFICATIONS
                "android.permission-group.NEARBY_DEVICES" -> NEARBY_DEVICES
                else -> null
            }
        }

        fun valueOf(rationale: PermissionRationale): PermissionGroup {
            // Both location rationales collapse into LOCATION. The when is exhaustive, so adding a
            // rationale forces a new branch.
            return when (rationale) {
                PermissionRationale.LOCATION,
                PermissionRationale.LOCATION_DEVICES -> LOCATION
                PermissionRationale.CAMERA -> CAMERA
                PermissionRationale.NOTIFICATIONS -> NOTIFICATIONS
                PermissionRationale.NEARBY_DEVICES -> NEARBY_DEVICES
            }
        }
    }
}
