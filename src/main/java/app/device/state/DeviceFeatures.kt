package app.device.state

/**
 * Contains features related to a specific device.
 */
data class DeviceFeatures(
    val reconfigureOnlyWhenHotspotAvailable: Boolean
)
