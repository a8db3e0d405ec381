/*
 * Enumerates five rationale kinds, which PermissionGroup maps onto permission groups.
 */
package com.zenbefen.android.model.additional

enum class PermissionRationale {
    CAMERA,
    LOCATION,
    LOCATION_DEVICES,
    NEARBY_DEVICES,
    NOTIFICATIONS
}
