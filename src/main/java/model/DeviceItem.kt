package model

import java.io.Serializable

/**
 * A device that a group can hold, as the group screens list it: kept in their saved state.
 */
data class DeviceItem(
    val deviceId: Int,
    val deviceName: String?,
    val iconName: String?,
) : Serializable
