/*
 * Input for DeviceSetupContract. review selects the review action, and deviceId goes into the
 * intent extras.
 */
package app.provisioning3

data class DeviceSetupRequest(
    val review: Boolean,
    val deviceId: Int
)
